/*
 * Shows a horizontally scrolling row of products under two tabs, and swaps in an empty-state panel
 * when the chosen list has no items. The init block wires the row to a ProductsHomeAdapter and
 * adds two tab labels. It also installs a tab listener that records the tab index on
 * lastBoundItem, reports it, and lets the item call back into this holder through
 * showSelectedList. That listener does nothing until lastBoundItem has been set.
 * showItemsListOrEmptyView is how a list or the empty panel is put on screen.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.ProductsHomeAdapter
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BaseItem
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.ProductSeeAllItem
import org.fenlador.ratings.adapters.items.YourStuffHomeItem
import org.fenlador.ratings.databinding.ListItemHomeYourStuffBinding
import org.fenlador.ratings.ui.CRTabsLayout
import org.fenlador.ratings.ui.decorations.ItemOffsetDecoration

class YourStuffHomeViewHolder(
    val binding: ListItemHomeYourStuffBinding,
    productClickListener: UniversalItemClickListener<BaseProductItem>,
    seeAllClickListener: UniversalItemClickListener<ProductSeeAllItem>,
    onYourStuffTabIndexClickListener: UniversalItemClickListener<Int>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * While this is null, tab selections are ignored by the listener below and
     * showItemsListOrEmptyView skips its scroll check.
     */
    var lastBoundItem: YourStuffHomeItem? = null

    /**
     * Built once per holder with only the product and see-all listeners; the tab listener is used
     * by this holder itself.
     */
    private val productsAdapter = ProductsHomeAdapter(
        productClickListener, seeAllClickListener
    )

    init {
        binding.recyclerYourStuff.apply {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            addItemDecoration(
                ItemOffsetDecoration(
                    itemView.context.resources.getDimensionPixelSize(R.dimen.cr_home_items_margin)
                )
            )
            adapter = productsAdapter
        }

        binding.tabsYourStuff.apply {
            addTabs(
                listOf(
                    context.getString(R.string.cr_home_last_viewed),
                    context.getString(R.string.cr_home_saved)
                )
            )
            tabSelectedListener = object : CRTabsLayout.OnTabSelectedListener {
                override fun onTabSelected(tabIndex: Int) {
                    lastBoundItem?.apply {
                        selectedTabIndex = tabIndex
                        onYourStuffTabIndexClickListener.itemClicked(tabIndex)
                        // The qualified this is needed because inside apply the plain this is the
                        // bound item, not the holder.
                        showSelectedList(this@YourStuffHomeViewHolder)
                        scrollToFirst()
                    }
                }
            }
        }
    }

    /**
     * A non-empty list is submitted and shown while the empty panel is hidden; an empty list hides
     * the row and fills the empty panel from the two string resource ids, without changing what
     * the adapter holds.
     */
    fun showItemsListOrEmptyView(items: List<BaseItem>, emptyTitleResId: Int, emptyMessageResId: Int) {
        if (items.isNotEmpty()) {
            productsAdapter.submitList(items)
            binding.recyclerYourStuff.visibility = View.VISIBLE
            binding.emptyView.root.visibility = View.GONE
            lastBoundItem?.run {
                // Only the first tab scrolls back to the start here; on any other tab the current
                // scroll position is kept.
                if (selectedTabIndex == 0) scrollToFirst()
            }
        } else {
            binding.recyclerYourStuff.visibility = View.GONE
            binding.emptyView.root.visibility = View.VISIBLE
            binding.emptyView.textTitle.setText(emptyTitleResId)
            binding.emptyView.textMessage.setText(emptyMessageResId)
        }
    }

    private fun scrollToFirst() {
        // Skips the scroll when the adapter holds no items.
        if (productsAdapter.itemCount > 0) {
            binding.recyclerYourStuff.smoothScrollToPosition(0)
        }
    }

}
