/*
 * Keeps a list row's binding, whose root view becomes this UniversalViewHolder's item view.
 */
package org.fenlador.ratings.adapters.viewholders

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsSpecBinding

class ProductDetailsSpecVH(val binding: ListItemProductDetailsSpecBinding)
    : UniversalViewHolder(binding.root)
