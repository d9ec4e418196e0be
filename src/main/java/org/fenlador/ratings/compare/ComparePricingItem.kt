/*
 * A grid cell that shows a product's price, using a name/value layout whose blob image is always
 * hidden. build takes the price from a Product. buildEmptyView makes a placeholder with id 0 and
 * price 0.0. bindViewHolder ignores holders other than ComparePricingItemVH. For an empty cell it
 * hides the label and value but still assigns their text.
 */
package org.fenlador.ratings.compare

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getFormattedCurrencyValue
import org.fenlador.ratings.utils.setNullOnClickListener

class ComparePricingItem(
    productId: Long,
    column: Int,
    order: Int,
    isEmptyItem: Boolean = false
) : CompareGridItem(productId, column, order, isEmptyItem) {

    var price: Double = 0.0

    override fun bindViewHolder(holder: UniversalViewHolder) {
        (holder as? ComparePricingItemVH)?.let { vh ->
            if (isEmpty) {
                vh.itemView.setNullOnClickListener()
            } else {
                vh.itemView.setOnClickListener {
                    onItemClickListener?.itemClicked(this)
                }
            }
            vh.textValue?.apply {
                if (isEmpty) doGone() else doVisible()
                // A zero or negative price shows blank. For example, 0.0 gives "", while 12.5 is
                // passed to getFormattedCurrencyValue.
                text = if (price <= 0.00) "" else getFormattedCurrencyValue(price)
            }
            vh.textName?.apply {
                if (isEmpty) doGone() else doVisible()
                text = "Price range:"
            }
            vh.blobImage?.doGone()
        }
    }


    override val vhType: Int get() = 1006

    companion object {
        /**
         * Note the argument order (column, product, order), which differs from
         * CompareOverallScoreItem.build.
         */
        fun build(column: Int, product: Product, order: Int): ComparePricingItem {
            val item = ComparePricingItem(product.id, column, order, false)
            item.apply {
                price = product.price
            }
            return item
        }

        fun buildEmptyView(column: Int, order: Int) = ComparePricingItem(0, column, order, true)
        
    }
}
