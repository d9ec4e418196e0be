/*
 * Holds the last-viewed and saved lists for a two-tab home card and shows the tab that
 * selectedTabIndex names. Binding stores this item on the holder as lastBoundItem, shows the list
 * or an empty message for that tab, and then marks the matching tab as selected.
 */
package org.fenlador.ratings.adapters.items

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.YourStuffHomeViewHolder

data class YourStuffHomeItem(
    val lastViewedItems: List<BaseItem>,
    val savedItems: List<BaseItem>,
    var selectedTabIndex: Int = LAST_VIEWED_TAB_INDEX
) : BaseItem() {

    companion object {
        const val LAST_VIEWED_TAB_INDEX = 0
        const val SAVED_TAB_INDEX = 1
    }

    override val viewType: Int
        get() = R.layout.list_item_home_your_stuff

    override fun bindData(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is YourStuffHomeViewHolder) {
            with(viewHolder) {
                lastBoundItem = this@YourStuffHomeItem

                showSelectedList(viewHolder)

                // The item was stored just above, so this reads this item's selectedTabIndex; 0 is
                // used only if lastBoundItem is null.
                binding.tabsYourStuff.setTabSelected(lastBoundItem?.selectedTabIndex ?: 0)
            }
        }
    }

    /**
     * Any index other than the two constants leaves the holder's list untouched.
     */
    fun showSelectedList(viewHolder: YourStuffHomeViewHolder) {
        when (selectedTabIndex) {
            LAST_VIEWED_TAB_INDEX -> viewHolder.showItemsListOrEmptyView(
                lastViewedItems,
                R.string.cr_home_last_viewed_empty_title,
                R.string.cr_home_last_viewed_empty_message
            )
            SAVED_TAB_INDEX -> viewHolder.showItemsListOrEmptyView(
                savedItems,
                R.string.cr_home_saved_empty_title,
                R.string.cr_home_saved_empty_message
            )
        }

    }
}
