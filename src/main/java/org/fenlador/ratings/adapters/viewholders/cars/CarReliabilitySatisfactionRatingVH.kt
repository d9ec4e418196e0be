/*
 * Shows a rating as a progress view in a list row, or textNaValue when the rating is 0. The caller
 * passes getTitleBlock, which builds the title text from the rating and Resources; each branch
 * toggles the progress view and textNaValue in opposite ways.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.content.res.Resources
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutListItemSatisfactionReliabilityRatingBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarReliabilitySatisfactionRatingVH(val binding: LayoutListItemSatisfactionReliabilityRatingBinding) : UniversalViewHolder(
    binding.root
) {

    fun setValues(value: Int, getTitleBlock: (Int, Resources) -> String) {
        val reliabilitySatisfactionProgress = binding.reliabilitySatisfactionProgress

        // Zero stands for no rating, so the bar is skipped entirely.
        if (value == 0) {
            reliabilitySatisfactionProgress.doGone()
            binding.textNaValue.doVisible()
        } else {
            reliabilitySatisfactionProgress.apply {
                // Rating 1..5 maps onto a 0..100 progress scale
                setValue(
                    when (value) {
                        // Values other than 0 and 1..5, such as 6 or -1, fall to else and show an
                        // empty bar that still gets its title and footers.
                        1 -> 20
                        2 -> 40
                        3 -> 60
                        4 -> 80
                        5 -> 100
                        else -> 0
                    }
                )
                setFooterMinText(resources.getString(R.string.owner_satisfaction_min_text))
                setFooterMaxText(resources.getString(R.string.owner_satisfaction_max_text))
                // The maximum of 100 matches the 20-step scale, so a rating of 3 fills 60 of 100.
                setMaxValue(100)
                setTitleText(getTitleBlock(value, context.resources))
                contentDescription = title
                doVisible()
            }
            binding.textNaValue.doGone()
        }
    }
}
