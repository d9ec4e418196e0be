/*
 * Keeps the check state of a filter group's sub-items and applies single- or multiple-choice rules
 * on each click. It then tells ProductFilterView which rows changed. Sub-item rows start at
 * groupPosition + 1, so the item at index i refreshes at groupPosition + 1 + i. Subclasses supply
 * the query part and the default test.
 */
package org.fenlador.ratings.filter

import org.fenlador.ratings.ui.ProductFilterView

abstract class FilterGroupHandler(
    private var groupPosition: Int,
    var singleChoice: Boolean = true,
    private var canSelectAll: Boolean = false,
    var canSelectNothing: Boolean = false,
    var itemsList: List<FilterGroupSubItem> = ArrayList()
) {

    open fun handleItemClick(item: FilterGroupSubItem, filterView: ProductFilterView?) {
        if (singleChoice) {
            // Clicking the already checked item clears the whole group when an empty group is
            // allowed. Otherwise only the clicked item ends up checked.
            if (item.checkedState && canSelectNothing) {
                deselectAll()
            } else {
                deselectAll(itemsList.indexOf(item))
            }
            filterView?.updateItems(groupPosition + 1, itemsList)
        } else {
            if (item.checkedState && canSelectNothing) {
                toggleItem(itemsList.indexOf(item))
                filterView?.updateItems(groupPosition + 1, itemsList)
            } else if (!canSelectAll && isAllWouldBeSelected()) {
                deselectAll()
                filterView?.updateItems(groupPosition + 1, itemsList)
            } else {
                // Only one row changed, so only that row is refreshed rather than the whole group.
                val indexOf = itemsList.indexOf(item)
                toggleItem(indexOf)
                filterView?.updateItem(groupPosition + 1 + indexOf, item)
            }
        }
    }

    private fun deselectAll(except: Int = -1) {
        itemsList.forEachIndexed { index, item -> item.checkedState = index == except }
    }

    private fun isAllWouldBeSelected() = itemsList.filter { !it.checkedState }.size <= 1

    private fun toggleItem(position: Int) {
        with(itemsList[position]) {
            checkedState = !checkedState
        }
    }

    /**
     * Copies the current selection onto a new item list. Single choice matches by id. Multiple
     * choice finds items by indexOf, which uses FilterGroupSubItem equality. Nothing changes when
     * no item is checked.
     */
    open fun migrateSelection(itemsWhereToMigrate: List<FilterGroupSubItem>) {
        if (singleChoice) {
            (itemsList.firstOrNull { it.checkedState })?.let {
                itemsWhereToMigrate.forEach { item ->
                    item.checkedState = item.id == it.id
                }
            }
        } else {
            itemsList.filter { it.checkedState }
                .takeUnless { it.isEmpty() }
                ?.forEach {
                    itemsWhereToMigrate[itemsWhereToMigrate.indexOf(it)].checkedState = it.checkedState
                }
        }
    }

    abstract fun getQueryPart(): Any?

    abstract fun isDefault(): Boolean
}
