/*
 * Wraps a group whose first item is a FilterPriceItem and exposes its slider price as the query
 * value, falling back to 0.0 when that item is not a price item.
 */
package org.fenlador.ratings.filter

import org.fenlador.ratings.ui.ProductFilterView

class PriceHandler(
    groupPosition: Int,
    prices: List<FilterPriceItem>
) : FilterGroupHandler(
    groupPosition,
    singleChoice = false,
    itemsList = prices
) {
    override fun migrateSelection(itemsWhereToMigrate: List<FilterGroupSubItem>) {
        (itemsWhereToMigrate.first() as? FilterPriceItem)?.currentPrice = (itemsList.first() as? FilterPriceItem)?.currentPrice ?: 0.0
    }

    override fun getQueryPart(): Double {
        return (itemsList.first() as? FilterPriceItem)?.currentPrice ?: 0.0
    }

    override fun isDefault(): Boolean {
        val item = itemsList[0] as? FilterPriceItem
        // The price counts as default while it equals the last price, which is the value
        // FilterPriceItem starts with.
        return item == null || item.currentPrice == item.prices.last()
    }

    override fun handleItemClick(item: FilterGroupSubItem, filterView: ProductFilterView?) {

    }
}
