/*
 * Wraps a nested list of category items and a count for the best-time-to-buy section; binding
 * passes both to the holder's showList and ignores any other holder type.
 */
package org.fenlador.ratings.adapters.items

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.BestTimeToBuyHomeViewHolder

data class BestTimeToBuyHomeItem(
    val categoriesList: List<BaseItem>,
    val count: Int
) : BaseItem() {

    override val viewType = R.layout.list_item_home_best_time_to_buy

    override fun bindData(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? BestTimeToBuyHomeViewHolder)?.showList(categoriesList, count)
    }
}
