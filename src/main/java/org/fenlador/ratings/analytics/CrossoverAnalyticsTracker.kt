/*
 * Declares analytics callbacks shared by products and cars: viewed lists, saved items, franchise
 * choice and search results.
 */
package org.fenlador.ratings.analytics

interface CrossoverAnalyticsTracker {
    fun lastViewedList()
    fun savedList()
    /**
     * Category, brand and product names default to null when the caller omits them.
     */
    fun itemSaved(
        itemId: Long,
        isCar: Boolean,
        categoryName: String? = null,
        brandName: String? = null,
        productName: String? = null
    )

    fun franchiseSelected(franchiseId: Long)

    fun searchQuery(query: String, itemsCount: Int, hasProducts: Boolean, hasCars: Boolean)
}
