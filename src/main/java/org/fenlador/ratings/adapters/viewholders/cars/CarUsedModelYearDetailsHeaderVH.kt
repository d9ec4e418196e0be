/*
 * Row holder for a section header in the used model year details list; setHeaderText writes the
 * given text, null included, into textSectionHeader.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemUsedModelYearDetailsHeaderBinding

class CarUsedModelYearDetailsHeaderVH(
    val binding: ListItemUsedModelYearDetailsHeaderBinding
) : UniversalViewHolder(binding.root) {

    fun setHeaderText(headerText: String?) {
        binding.textSectionHeader.text = headerText
    }

}
