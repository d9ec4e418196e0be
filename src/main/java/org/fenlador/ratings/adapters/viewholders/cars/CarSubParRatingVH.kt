/*
 * Wraps a row binding, passing its root view to UniversalViewHolder unchanged.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutCarSubparRatingBinding

class CarSubParRatingVH(val binding: LayoutCarSubparRatingBinding) :
    UniversalViewHolder(binding.root)
