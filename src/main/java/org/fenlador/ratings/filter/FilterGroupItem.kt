/*
 * Header row of a filter group in the filter list. It shows the group name in FilterItemVH's title
 * and reports the FILTER_GROUP_HEADER view type.
 */
package org.fenlador.ratings.filter

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.FilterItemVH

class FilterGroupItem(
    var groupId: Int, var name: String, var subItems: List<FilterGroupSubItem>
) : FilterListItem() {

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? FilterItemVH)?.apply {
            textTitle?.text = name
        }
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.FILTER_GROUP_HEADER
}
