/*
 * Row holder for the safety updates text in the used model year details list; setSafetyUpdatesText
 * writes the given text, null included, into textSafetyUpdates.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemUsedModelYearDetailsSafetyBinding

class CarUsedModelYearDetailsSafetyUpdatesVH(
    val binding: ListItemUsedModelYearDetailsSafetyBinding
) : UniversalViewHolder(binding.root) {

    fun setSafetyUpdatesText(updates: String?) {
        binding.textSafetyUpdates.text = updates
    }

}
