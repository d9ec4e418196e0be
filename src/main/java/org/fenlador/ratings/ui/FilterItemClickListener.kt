/*
 * Callback for a click on a single FilterListItem.
 */
package org.fenlador.ratings.ui

import org.fenlador.ratings.filter.FilterListItem

interface FilterItemClickListener {
    fun onFilterItemClicked(filterItem: FilterListItem)
}
