/*
 * Fills the header row of a car trim with its overall score, model name and trim name, and shows
 * or hides the recommended and green choice badges. Both flags default to false, so a caller that
 * omits them gets doGone on both badges.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutListItemCarOverallScoreBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarTrimOverallScoreVH(
    val binding: LayoutListItemCarOverallScoreBinding
) : UniversalViewHolder(binding.root) {

    fun setValues(
        overallScore: Int,
        modelName: String,
        trimName: String,
        isRecommended: Boolean = false,
        isGreenChoice: Boolean = false
    ) = binding.run {
        itemView.run {
            trimHeaderOverallScore.setCurrentScore(overallScore)
            textTrimHeaderModelName.text = modelName
            textTrimHeaderTrimName.text = trimName
            // Each badge is set on every bind, so a reused row keeps no badge from an earlier
            // trim.
            imageRecommended.apply {
                if (isRecommended) doVisible() else doGone()
            }
            imageGreenChoice.apply {
                if (isGreenChoice) doVisible() else doGone()
            }
        }
    }
}
