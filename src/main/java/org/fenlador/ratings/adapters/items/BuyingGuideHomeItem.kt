/*
 * Holds the buying-guide section's items, network flag, load state and default-list flag, and
 * passes all four to showListItems when the holder type matches.
 */
package org.fenlador.ratings.adapters.items

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.BuyingGuideHomeViewHolder

data class BuyingGuideHomeItem(
    val buyingGuideHomeItems: List<BuyingGuideItem>,
    val isNetworkConnected: Boolean,
    val state: STATE,
    val defaultList: Boolean = false
) : BaseItem() {
    override val viewType = R.layout.list_item_home_buying_guide_section

    override fun bindData(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is BuyingGuideHomeViewHolder) {
            viewHolder.showListItems(buyingGuideHomeItems, isNetworkConnected, state, defaultList)
        }
    }

    /**
     * The section's load state, forwarded unchanged to the holder.
     */
    enum class STATE {
        LOADING,
        HAS_ERROR,
        READY
    }
}
