/*
 * Wraps the list of latest reviewed items as a single home row for a LatestReviewsHomeViewHolder.
 */
package org.fenlador.ratings.adapters.items

import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.LatestReviewsHomeViewHolder

data class LatestReviewsHomeItem(val latestReviewedItems: List<BaseItem>) : BaseItem() {
  override val viewType = R.layout.list_item_home_latest_reviews

  override fun bindData(viewHolder: RecyclerView.ViewHolder) {
    if (viewHolder is LatestReviewsHomeViewHolder) {
      // The holder keeps this item so showListItems can read latestReviewedItems from it.
      viewHolder.lastBoundItem = this@LatestReviewsHomeItem
      viewHolder.showListItems()
    }
  }
}
