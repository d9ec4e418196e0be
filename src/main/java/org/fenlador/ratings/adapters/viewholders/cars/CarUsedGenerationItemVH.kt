/*
 * Row holder for a used-car generation; it meets the CarUsedItemVH contract by writing the name
 * into textGenerationName.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.databinding.ListItemUsedGenerationBinding

class CarUsedGenerationItemVH(val binding: ListItemUsedGenerationBinding) :
    CarUsedItemVH(binding) {

    override fun setName(name: String) {
        binding.textGenerationName.text = name
    }

}
