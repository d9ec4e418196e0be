/*
 * Fills a spec row with a name and a star rating, showing the score and an alert icon only when
 * the rating is in range.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutCarSpecStarRatingValueBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarModelDetailsStarRatingSpecVH(val binding: LayoutCarSpecStarRatingValueBinding) :
    UniversalViewHolder(binding.root) {
    fun setSpecNameAndRatingValue(name: String, ratingScore: Int?) {
        binding.textStarSpecName.text = name
        // Only scores 1 to 5 are shown. Null, 0 or 6 fall to the run branch, which shows "--" and
        // hides the alert image.
        ratingScore?.takeIf { it in 1..5 }?.let {
            binding.textSpecRatingValue.text = it.toString()
            binding.imageSubparAlert.doVisible()
        } ?: run {
            binding.textSpecRatingValue.text = "--"
            binding.imageSubparAlert.doGone()
        }
    }
}
