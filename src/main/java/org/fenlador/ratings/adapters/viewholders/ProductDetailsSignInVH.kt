/*
 * Wraps a row binding, passing its root to UniversalViewHolder and exposing the binding for
 * callers.
 */
package org.fenlador.ratings.adapters.viewholders

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsSignInBinding

class ProductDetailsSignInVH(val binding: ListItemProductDetailsSignInBinding)
    : UniversalViewHolder(binding.root)
