/*
 * Used-year row holder extending CarUsedItemVH, placing the name into the year label.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.databinding.ListItemUsedYearBinding

class CarUsedYearItemVH(val binding: ListItemUsedYearBinding): CarUsedItemVH(binding) {
    override fun setName(name: String) {
        binding.textYearName.text = name
    }
}
