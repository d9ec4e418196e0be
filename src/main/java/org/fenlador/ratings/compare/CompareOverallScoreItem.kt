/*
 * A grid cell that shows a product's overall score circle and its verdict. build copies the score
 * and verdict fields from a Product. buildEmptyView makes a placeholder with product id 0.
 * bindViewHolder does nothing unless it is given a CompareOverallScoreItemVH. For an empty cell it
 * hides both the circle and the verdict views and calls setNullOnClickListener. Otherwise it shows
 * both, fills them, and forwards clicks to onItemClickListener.itemClicked.
 */
package org.fenlador.ratings.compare

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.getFullDontBuyTextForCompare
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener

class CompareOverallScoreItem(
    productId: Long,
    column: Int,
    order: Int,
    isEmptyItem: Boolean = false
) : CompareGridItem(productId, column, order, isEmptyItem) {

    var currentScore: Int = 0
    var isRecommended: Boolean = false
    var isDontBuy: Boolean = false
    var dontBuyText = ""

    override fun bindViewHolder(holder: UniversalViewHolder) {
        (holder as? CompareOverallScoreItemVH)?.let { vh ->
            if (isEmpty) {
                vh.overallCircleView?.doGone()
                vh.containerVerdict?.doGone()
                vh.itemView.setNullOnClickListener()
            } else {
                // Both branches set the click behaviour, because a holder bound to an empty cell
                // can later be bound to a filled one and the reverse.
                vh.itemView.setOnClickListener {
                    onItemClickListener?.itemClicked(this)
                }
                vh.overallCircleView?.doVisible()
                vh.overallCircleView?.setCurrentScore(currentScore, isDontBuy)
                vh.containerVerdict?.doVisible()
                vh.showVerdict(isRecommended, isDontBuy, dontBuyText, 4)
            }
        }
    }


    override val vhType: Int get() = 1004

    companion object {
        /**
         * The Product's values are copied once into the item's fields when it is built, so binding
         * reads these fields rather than the Product.
         */
        fun build(column: Int, order: Int, product: Product): CompareOverallScoreItem {
            val item = CompareOverallScoreItem(product.id, column, order, false)
            item.apply {
                isRecommended = product.isRecommended
                isDontBuy = product.isDontBuy
                dontBuyText = product.getFullDontBuyTextForCompare()
                currentScore = product.overallDisplayScore
            }
            return item
        }

        /**
         * The placeholder has productId 0 and isEmptyItem true, so its fields stay at their
         * defaults and binding hides its contents.
         */
        fun buildEmptyView(column: Int, order: Int) =
            CompareOverallScoreItem(0, column, order, true)
    }
}
