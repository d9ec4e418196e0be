/*
 * Displays a mixed list of best-time-to-buy category rows and load-more rows using ListAdapter
 * diffing. Each item reports its own view type, which picks the view holder kind, and binds itself
 * to whichever holder it is given. Submitting a new list runs the shared diffCallback, which
 * matches only category items by their category id.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BaseItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyCategoryItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyLoadMoreItem
import org.fenlador.ratings.adapters.viewholders.BestTimeToBuyCategoryViewHolder
import org.fenlador.ratings.adapters.viewholders.BestTimeToBuyLoadMoreViewHolder
import org.fenlador.ratings.databinding.ListItemHomeCategoryBinding
import org.fenlador.ratings.databinding.ListItemHomeLoadMoreBinding

class BestTimeToBuyHomeAdapter(
    private val categoryClickListener: UniversalItemClickListener<BestTimeToBuyCategoryItem>,
    private val loadMoreClickListener: UniversalItemClickListener<BestTimeToBuyLoadMoreItem>
) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The item's view type is compared with a layout id, and any value other than the category
        // layout gets a load-more holder.
        return if (viewType == R.layout.list_item_home_category) {
            val binding = ListItemHomeCategoryBinding.inflate(layoutInflater, parent, false)
            BestTimeToBuyCategoryViewHolder(binding, categoryClickListener)
        } else {
            val binding = ListItemHomeLoadMoreBinding.inflate(layoutInflater, parent, false)
            BestTimeToBuyLoadMoreViewHolder(binding, loadMoreClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is delegated to the item, so each BaseItem must handle the holder type that its
        // own viewType produced.
        getItem(position).bindData(holder)
    }

    /**
     * Returning the item's viewType keeps holder creation and binding consistent for that
     * position.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    companion object {
        val diffCallback: DiffUtil.ItemCallback<BaseItem> = object : DiffUtil.ItemCallback<BaseItem>() {
            override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
                // Only two category items with the same categoryId count as the same item, so
                // load-more items and any other item types never match and are treated as a
                // removal plus an insertion on every update.
                return oldItem.viewType == newItem.viewType &&
                    oldItem is BestTimeToBuyCategoryItem &&
                    newItem is BestTimeToBuyCategoryItem &&
                    oldItem.categoryId == newItem.categoryId
            }

            // Content comparison relies on BaseItem equality, so a change in any field compared by
            // equals triggers a rebind.
            override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean = oldItem == newItem
        }
    }
}
