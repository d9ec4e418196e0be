/*
 * Shows a road test score on a progress bar with min and max bounds, or an NA label in its place
 * when the score is zero.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutListItemRoadTestScoreBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarOverallProgressRatingVH(val binding: LayoutListItemRoadTestScoreBinding) : UniversalViewHolder(binding.root) {

    fun setRoadTestScoreValues(current: Int, min: Int, max: Int) {
        with(binding.overallProgressBar) {
            // Zero means no score. Negative scores still take the bar path.
            if (current != 0) {
                setCurrentProgress(current)
                // Out-of-order bounds collapse to current. For example, current 70, min 80 and max
                // 120 give bounds of 70 to 70.
                setMinMaxValues(if (min > current || min <= 0) current else min,
                    if (max > 100 || max < current) current else max)
                this.contentDescription = "current:$current:min:$min:max:$max"
                binding.textNaValue.doGone()
                this.doVisible()
            } else {
                binding.textNaValue.doVisible()
                this.doGone()
            }
        }
    }


}
