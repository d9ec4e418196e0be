/*
 * Wraps a list row's binding, giving its root to UniversalViewHolder and keeping the binding
 * reachable.
 */
package org.fenlador.ratings.adapters.viewholders

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsAlertViewBinding

class ProductDetailsAlertVH(val binding: ListItemProductDetailsAlertViewBinding)
    : UniversalViewHolder(binding.root)
