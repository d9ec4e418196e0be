/*
 * Presents a price slider row that keeps the chosen price in currentPrice and reports each change
 * through the same item click listener that text entries use.
 */
package org.fenlador.ratings.filter

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.FilterPriceVH
import org.fenlador.ratings.ui.FilterPriceSelectorView

/**
 * currentPrice defaults to the last entry of prices, so prices must be non-empty or construction
 * throws.
 */
class FilterPriceItem(
    groupId: Int,
    var prices: List<Double>,
    var currentPrice: Double = prices.last()
) : FilterGroupSubItem(100001L, groupId, ""), FilterPriceSelectorView.OnPriceSelectedListener {

    override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.FILTER_PRICE_SLIDER

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? FilterPriceVH)?.apply {
            priceSliderView?.setupPrices(prices, currentPrice)
            priceSliderView?.onPriceSelectedListener = this@FilterPriceItem
        }
    }

    override fun priceSelected(price: Double) {
        currentPrice = price
        filterItemClickListener?.onFilterItemClicked(this)
    }
}
