/*
 * Sets the section header text on one text view; a null header leaves the view empty.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemModelDetailsHeaderBinding

class CarModelDetailsHeaderVH(
    val binding: ListItemModelDetailsHeaderBinding
) : UniversalViewHolder(binding.root) {

    fun setHeaderText(headerText: String?) {
        binding.textTrimSectionHeader.text = headerText
    }

}
