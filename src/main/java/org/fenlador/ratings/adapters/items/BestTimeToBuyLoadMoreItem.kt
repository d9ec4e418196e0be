/*
 * Binds the see-all row of the best-time-to-buy section, choosing singular or counted text and
 * forwarding clicks to an optional listener.
 */
package org.fenlador.ratings.adapters.items

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.BestTimeToBuyLoadMoreViewHolder

/**
 * This is not a data class, so instances with different counts compare equal under BaseItem's
 * view-type rule.
 */
class BestTimeToBuyLoadMoreItem(
    val count: Int
) : BaseItem() {

    override val viewType = R.layout.list_item_home_load_more

    override fun bindData(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is BestTimeToBuyLoadMoreViewHolder) {
            val itemView = viewHolder.itemView

            // Configure load more text
            if (count == 1) {
                // Only a count of exactly 1 uses the single-product string; any other value,
                // including 0, is formatted into the plural string, so 5 yields that string with
                // 5.
                viewHolder.binding.textSeeAll.text =
                    itemView.resources.getString(R.string.cr_home_best_time_to_buy_load_more_one_product)
            } else {
                viewHolder.binding.textSeeAll.text = itemView.resources.getString(
                    R.string.cr_home_best_time_to_buy_load_more_products,
                    count
                )
            }

            itemView.setOnClickListener {
                // The listener is nullable, so clicks are dropped when none is set.
                viewHolder.loadMoreClickListener?.itemClicked(this)
            }
        }
    }
}
