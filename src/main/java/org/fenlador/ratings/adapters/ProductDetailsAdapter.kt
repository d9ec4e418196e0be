package org.fenlador.ratings.adapters

import android.view.View
import android.view.ViewGroup
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalListItemRecyclerViewAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.koin.core.KoinComponent
import org.koin.core.inject

class ProductDetailsAdapter(
    private var universalListItems: MutableList<UniversalListItem> = mutableListOf()
) : UniversalListItemRecyclerViewAdapter<UniversalViewHolder>(), StickyHeaderItemDecoration.StickyHeaderInterface,
    KoinComponent {

    private val router by inject<AppRouter>()

    private val analytics by inject<Analytics>()

    /**
     * Returns null for out-of-range positions, so binding and header lookups skip them instead of
     * throwing.
     */
    override fun getItemAtPosition(position: Int): UniversalListItem? {
        return if (position < 0 || position >= universalListItems.size)
            null
        else
            universalListItems[position]
    }

    override fun getItemCount() = universalListItems.size

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {

        // If any with* step returns null, the item is not bound to the holder.
        getItemAtPosition(position)?.let { universalListItem ->

            universalListItem.withRouter(router)
                ?.withGlideRequests(glideRequests)
                ?.withAnalytics(analytics)
                ?.bindValues(holder)
        }
    }

    /**
     * Indexes the list directly, so unlike getItemAtPosition this throws for out-of-range
     * positions, and so does isHeader.
     */
    override fun getItemViewType(position: Int): Int = universalListItems[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        return UniversalViewHolder.Builder(viewType, parent).build()
    }

    fun clearItems() {
        universalListItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the passed list don't
     * reach the adapter.
     */
    fun setItems(list: List<UniversalListItem>) {
        this.universalListItems.clear()
        this.universalListItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Replaces only the first placeholder and does nothing if none is present. The first new item
     * takes over the placeholder's slot, so it is reported as a change and the rest as insertions
     * after it. With the placeholder at 5 and 3 items: change at 5, insert 6–7. With no items the
     * placeholder is reported as removed.
     */
    fun andPriceAndShopItems(list: List<UniversalListItem>) {
        // 100018 is the view type of the price-and-shop placeholder replaced by the given items
        universalListItems.indexOfFirst { it.getViewType() == UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP_DUMMY }.let { shopDividerIndex ->
            if (shopDividerIndex != -1) {
                universalListItems.removeAt(shopDividerIndex)
                universalListItems.addAll(shopDividerIndex, list)
                if (list.isEmpty()) {
                    notifyItemRemoved(shopDividerIndex)
                } else {
                    notifyItemChanged(shopDividerIndex)
                }
                if (list.size > 1) {
                    notifyItemRangeInserted(shopDividerIndex + 1, list.size - 1)
                }
            }
        }
    }

    /**
     * Returns -1 when no header sits at or above the item.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        return if (!isHeader(itemPosition)) {
            // nearest header at or above the item
            (0..itemPosition).reversed().firstOrNull { isHeader(it) } ?: -1
        } else {
            itemPosition
        }
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        getItemAtPosition(headerPosition)?.bindValues(header)
    }

    // 10 is the sticky header view type
    override fun isHeader(itemPosition: Int) = getItemViewType(itemPosition) == UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER

    override fun getHeaderLayout(headerPosition: Int) = R.layout.list_item_product_details_header
}
