/*
 * Binds one text link row: it sets the label and the view's enabled and selected states, which
 * default to enabled and not selected.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemModelDetailsLinkBinding

class CarModelDetailsLinkItemVH(val binding: ListItemModelDetailsLinkBinding) :
    UniversalViewHolder(binding.root) {
    fun setLinkTextAndState(text: String, enabled: Boolean = true, selected: Boolean = false) {
        with(binding.textRoadTestLink) {
            this.text = text
            isEnabled = enabled
            isSelected = selected
        }
    }
}
