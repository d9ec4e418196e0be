/*
 * Binds one selectable text entry of a filter group to a FilterItemVH row and routes its clicks to
 * the shared filterItemClickListener. The checkedState, blocked and clickable flags inherited from
 * FilterListItem set the check mark, lock icon and text state, and decide whether a click listener
 * is attached at all. Equality and hashing rest on id alone, so two entries with the same id count
 * as one regardless of title or group.
 */
package org.fenlador.ratings.filter

import android.view.View
import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.FilterItemVH
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener

open class FilterGroupSubItem(
    val id: Long,
    val groupId: Int,
    var title: String
) : FilterListItem() {

    private var itemContentDescription: String = ""

    /**
     * The accessibility description is computed once from groupId at construction and reused on
     * every bind.
     */
    init {
        itemContentDescription =
            ProductsListFilterHelper.buildContentDescriptionByGroupId(groupId)
    }

    override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.FILTER_TEXT_ITEM

    override fun bindValues(holder: UniversalViewHolder) {
        when (holder) {
            is FilterItemVH -> {
                holder.textTitle?.setText(title)
                if (checkedState) {
                    holder.checkMark?.doVisible()
                } else {
                    holder.checkMark?.doGone()
                }
                holder.textTitle?.isSelected = checkedState
                holder.textTitle?.isEnabled = !blocked
                if (blocked) {
                    holder.lockIcon?.doVisible()
                    holder.itemView.postInvalidate()
                } else {
                    holder.lockIcon?.doGone()
                }

                holder.itemView.contentDescription = itemContentDescription
            }
        }

        // This runs for every holder type, not only FilterItemVH, so a blocked or non-clickable
        // item loses any listener left over from an earlier bind of a recycled view.
        if (!clickable || blocked) {
            holder?.itemView?.setNullOnClickListener()
        } else {
            holder?.itemView?.setOnClickListener {
                filterItemClickListener?.onFilterItemClicked(this)
            }
        }

    }

    override fun toggleAdditionalDecoration(holder: UniversalViewHolder?, previousViewType: Int, nextViewType: Int) {
        super.toggleAdditionalDecoration(holder, previousViewType, nextViewType)
        // no extra padding on the side that borders another item of the same type (31)
        (holder as? FilterItemVH)?.apply {
            val padding = itemView.context.resources.getDimensionPixelSize(R.dimen.cr_filter_simple_item_additional_padding)
            // Example: if the previous row is a different type and the next row is another text
            // item, the top gets the extra padding and the bottom gets 0.
            itemView.setPadding(itemView.paddingLeft, if (previousViewType != UniversalViewHolder.ViewHolderType.Ratings.FILTER_TEXT_ITEM) padding else 0, itemView.paddingRight, if (nextViewType == UniversalViewHolder.ViewHolderType.Ratings.FILTER_TEXT_ITEM) 0 else padding)
        }
    }

    override fun equals(other: Any?): Boolean {
        val compared = other as? FilterGroupSubItem
        return compared != null && compared.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
