/*
 * Shows a rating out of ten as a colored bar with a "value / 10" label, or a placeholder bar and
 * an N/A text when the rating is zero.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutListItemColorBarRatingBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarColorBarRatingVH(
    val binding: LayoutListItemColorBarRatingBinding
) : UniversalViewHolder(binding.root) {
    /**
     * Zero means no rating; any other value is scaled by ten onto the bar's 0 to 100 range, so 7
     * gives a bar value of 70 and the label "7 / 10".
     */
    fun setValues(value: Int) {
        if (value == 0) {
            binding.ratingText.doGone()
            binding.textNaValue.doVisible()
            binding.colorProgressBar.doGone()
            binding.colorProgressBarPlaceholder.doVisible()
            binding.colorProgressBar.doGone()
        } else {
            binding.colorProgressBar.apply {
                this.doVisible()
                setValue(value * 10)
                setMaxValue(100)
                contentDescription = "car color rating"
            }
            binding.colorProgressBar.doVisible()
            binding.colorProgressBarPlaceholder.doGone()
            binding.textNaValue.doGone()
            binding.ratingText.text = "$value / 10"
            binding.ratingText.doVisible()
        }
    }
}
