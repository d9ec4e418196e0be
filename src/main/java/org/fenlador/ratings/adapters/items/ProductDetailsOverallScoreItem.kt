/*
 * Carries one product's score figures and verdict flags into an overall score row. The same
 * currentScore feeds both the score circle and the min/max progress widget.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsOverallScoreVH

class ProductDetailsOverallScoreItem(
    var currentScore: Int = 0,
    var minScore: Int = 0,
    var maxScore: Int = 0,
    var isRecommended: Boolean = false,
    var isDontBuy: Boolean = false,
    var dontBuyText: String = ""
) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_OVERALL_SCORE

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? ProductDetailsOverallScoreVH)?.apply {
            // isDontBuy reaches both the circle and the verdict, while dontBuyText goes only to
            // showVerdict.
            circleOverallScore.setCurrentScore(currentScore, isDontBuy)
            circleMinMaxProgress.apply {
                // The range is set first and the current score after it.
                setMinMaxValues(minScore, maxScore)
                setCurrentScore(currentScore)
            }
            showVerdict(isRecommended, isDontBuy, dontBuyText)
        }
    }
}
