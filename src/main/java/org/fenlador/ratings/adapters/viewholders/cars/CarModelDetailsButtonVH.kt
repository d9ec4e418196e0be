/*
 * Wraps a row binding under UniversalViewHolder and exposes its textButton view as button, so
 * callers reach that view without going through the binding.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemModelDetailsButtonBinding
import org.fenlador.ratings.ui.CustomFontTextView

class CarModelDetailsButtonVH(val binding: ListItemModelDetailsButtonBinding) :
    UniversalViewHolder(binding.root) {

    val button: CustomFontTextView = binding.textButton
}
