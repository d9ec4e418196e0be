/*
 * Binds a model name and a trim name, and shows the green-choice image only when the flag is set,
 * so a reused holder does not keep an earlier badge.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemModelDetailsCarInTestItemBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarInTestTrimVH(
    val binding: ListItemModelDetailsCarInTestItemBinding
) : UniversalViewHolder(binding.root) {
    fun setModelAndTrimNames(modelName: String, trimName: String, isGreenChoice: Boolean) {
        binding.textModelName.text = modelName
        binding.textTrimName.text = trimName
        binding.imageGreenChoice.run { if (isGreenChoice) this.doVisible() else this.doGone() }
    }
}
