/*
 * Shows a horizontal carousel of BestTimeToBuy items under a subtitle that carries a count and a
 * label with the current month. In init the holder builds one BestTimeToBuyHomeAdapter from both
 * click listeners and attaches it, with spacing taken from a dimension resource. Each showList
 * call then only updates the texts and submits a new list to that same adapter.
 */
package org.fenlador.ratings.adapters.viewholders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import java.util.Locale
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.BestTimeToBuyHomeAdapter
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BaseItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyCategoryItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyLoadMoreItem
import org.fenlador.ratings.databinding.ListItemHomeBestTimeToBuyBinding
import org.fenlador.ratings.ui.decorations.ItemOffsetDecoration
import org.fenlador.ratings.utils.toJodaDateTime

class BestTimeToBuyHomeViewHolder(
    val binding: ListItemHomeBestTimeToBuyBinding,
    categoryClickListener: UniversalItemClickListener<BestTimeToBuyCategoryItem>,
    loadMoreClickListener: UniversalItemClickListener<BestTimeToBuyLoadMoreItem>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder and reused on every bind, so the click listeners are fixed for the
     * holder's lifetime.
     */
    private val categoryAdapter = BestTimeToBuyHomeAdapter(categoryClickListener, loadMoreClickListener)

    init {
        binding.recyclerBestTimeToBuy.apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            addItemDecoration(ItemOffsetDecoration(itemView.context.resources.getDimensionPixelSize(R.dimen.cr_home_items_margin)))
            adapter = categoryAdapter
        }
    }

    fun showList(categories: List<BaseItem>, count: Int) {
        with(binding) {
            // The count is formatted into the subtitle string resource, for example 12 gives that
            // string with 12 filled in.
            bestTimeToBuySubtitle.text = itemView.context.resources.getString(R.string.cr_home_best_time_to_buy_subtitle, count)

            // English month name, taken from the device's current date converted to a Joda
            // date-time.
            val monthName = Date().toJodaDateTime().monthOfYear().getAsText(Locale.US)
            // The carousel returns to the start only when the shown month changes; binding again
            // in the same month keeps the scroll position.
            if (bestTimeToBuyMonth.text != monthName) {
                recyclerBestTimeToBuy.scrollToPosition(0)
            }
            bestTimeToBuyMonth.text = monthName
        }
        categoryAdapter.submitList(categories)
    }

}
