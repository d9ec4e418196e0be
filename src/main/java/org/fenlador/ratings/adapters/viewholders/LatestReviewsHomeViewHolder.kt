/*
 * Hosts the latest-reviews row of the home screen as a horizontal list nested inside the outer
 * RecyclerView. Binding takes two steps: the caller stores the item in lastBoundItem, then calls
 * showListItems. That call passes the item's reviewed products to the ProductsHomeAdapter built
 * with the product click listener.
 */
package org.fenlador.ratings.adapters.viewholders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.ProductsHomeAdapter
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.LatestReviewsHomeItem
import org.fenlador.ratings.databinding.ListItemHomeLatestReviewsBinding
import org.fenlador.ratings.ui.decorations.ItemOffsetDecoration

class LatestReviewsHomeViewHolder(
    binding: ListItemHomeLatestReviewsBinding,
    productClickListener: UniversalItemClickListener<BaseProductItem>
) : RecyclerView.ViewHolder(binding.root) {

    private val productsAdapter = ProductsHomeAdapter(productClickListener)

    /**
     * Null until the caller sets it; while null, showListItems leaves the inner list as it was.
     */
    var lastBoundItem: LatestReviewsHomeItem? = null

    init {
        binding.recyclerLatestReviews.apply {
            layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // A fixed size lets the inner list skip re-measuring itself when its items change.
            setHasFixedSize(true)
            addItemDecoration(
                ItemOffsetDecoration(
                    left = itemView.context.resources.getDimensionPixelSize(R.dimen.cr_home_items_margin)
                )
            )
            adapter = productsAdapter
        }
    }

    fun showListItems() {
        lastBoundItem?.let { productsAdapter.submitList(it.latestReviewedItems) }
    }
}
