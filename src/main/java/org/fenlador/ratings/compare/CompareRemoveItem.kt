/*
 * A comparison grid cell with a close icon and remove label for one product column, which calls
 * removeClicked on onItemClickListener when tapped. An empty cell hides both views and has no
 * click action.
 */
package org.fenlador.ratings.compare

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener

class CompareRemoveItem(
    productId: Long,
    column: Int,
    order: Int,
    isEmpty: Boolean = false
) : CompareGridItem(productId, column, order, isEmpty) {

    init {
        this.productId = productId
    }

    override fun bindViewHolder(holder: UniversalViewHolder) {
        (holder as? CompareRemoveItemVH)?.apply {
            if (isEmpty) {
                imageClose?.doGone()
                textRemove?.doGone()
                // The same holder can be bound again with an empty item, so the remove listener
                // from an earlier product must be cleared here.
                itemView.setNullOnClickListener()
            } else {
                imageClose?.doVisible()
                textRemove?.doVisible()
                itemView.setOnClickListener { onItemClickListener?.removeClicked(this@CompareRemoveItem) }
            }
        }
    }

    /**
     * Keeps the base empty conversion but resets productId to 0, so the blank cell no longer
     * refers to a product.
     */
    override fun toEmpty(columnMultiplier: Int): CompareGridItem =
        super.toEmpty(columnMultiplier).apply {
            productId = 0
        }

    override val vhType: Int get() = CompareVHType.COMPARE_REMOVE
}
