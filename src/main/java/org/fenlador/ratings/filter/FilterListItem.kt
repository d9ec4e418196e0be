/*
 * Holds the per-row state that filter list items share: the checked, blocked and clickable flags,
 * plus the click listener that subclasses call from their bindings.
 */
package org.fenlador.ratings.filter

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.FilterItemClickListener

abstract class FilterListItem : UniversalListItem() {

    var selfInListPosition: Int = -1
    var checkedState: Boolean = false
    var blocked: Boolean = false
    var filterItemClickListener: FilterItemClickListener? = null
    var clickable: Boolean = true

    fun onClickListener(filterItemClickListener: FilterItemClickListener?) {
        this.filterItemClickListener = filterItemClickListener
    }

    /**
     * Does nothing by default; FilterGroupSubItem overrides it to set padding from the
     * neighbouring view types.
     */
    open fun toggleAdditionalDecoration(holder: UniversalViewHolder?, previousViewType: Int, nextViewType: Int) {
    }
}
