/*
 * Reads the checked sort-order option as a Realm Sort direction, and reports isDefault by
 * comparing it with the option that was checked at construction.
 */
package org.fenlador.ratings.filter

import io.realm.Sort

class SortOrderHandler(
    groupPosition: Int,
    sortOrders: List<FilterGroupSubItem>,
    val defaultId: Long = sortOrders.first { it.checkedState }.id
    ): FilterGroupHandler(
    groupPosition,
    itemsList = sortOrders
) {

    override fun getQueryPart(): Sort {
        val sort = itemsList.first { it.checkedState }.id
        // id 1 is the ascending option
        return if (sort == 1L) {
            Sort.ASCENDING
        } else {
            Sort.DESCENDING
        }
    }

    override fun isDefault(): Boolean {
        val id = itemsList.first { it.checkedState }.id
        return id == defaultId
    }

    fun getItemById(id: Long) = itemsList.firstOrNull { it.id == id }
}
