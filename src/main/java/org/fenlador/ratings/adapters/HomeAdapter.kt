/*
 * Drives the home screen list through ListAdapter, which diffs each submitted list of BaseItem
 * against the previous one using the callback below. Every item's viewType is a layout resource
 * id, and onCreateViewHolder turns four of those ids into view-binding holders, passing each the
 * click listeners it needs. Binding is delegated to the item itself, so each item is responsible
 * for casting the holder it receives. The listeners are fixed at construction and shared by every
 * holder created.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BaseItem
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyCategoryItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyLoadMoreItem
import org.fenlador.ratings.adapters.items.BuyingGuideItem
import org.fenlador.ratings.adapters.items.ProductSeeAllItem
import org.fenlador.ratings.adapters.viewholders.BestTimeToBuyHomeViewHolder
import org.fenlador.ratings.adapters.viewholders.BuyingGuideHomeViewHolder
import org.fenlador.ratings.adapters.viewholders.LatestReviewsHomeViewHolder
import org.fenlador.ratings.adapters.viewholders.YourStuffHomeViewHolder
import org.fenlador.ratings.databinding.ListItemHomeBestTimeToBuyBinding
import org.fenlador.ratings.databinding.ListItemHomeBuyingGuideSectionBinding
import org.fenlador.ratings.databinding.ListItemHomeLatestReviewsBinding
import org.fenlador.ratings.databinding.ListItemHomeYourStuffBinding

class HomeAdapter(
        private val productClickListener: UniversalItemClickListener<BaseProductItem>,
        private val seeAllClickListener: UniversalItemClickListener<ProductSeeAllItem>,
        private val buyingGuideClickListener: UniversalItemClickListener<BuyingGuideItem>,
        private val browseByCategoryClickListener: View.OnClickListener,
        private val categoryClickListener: UniversalItemClickListener<BestTimeToBuyCategoryItem>,
        private val loadMoreClickListener: UniversalItemClickListener<BestTimeToBuyLoadMoreItem>,
        private val onYourStuffTabIndexClickListener: UniversalItemClickListener<Int>,
) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(diffUtilCallback) {

    companion object {

        /**
         * Row identity rests only on viewType, so the diff matches rows by section kind rather
         * than by any item id.
         */
        private val diffUtilCallback = object : DiffUtil.ItemCallback<BaseItem>() {

            // For example, replacing an unchanged-kind your-stuff item with one holding new data
            // yields a change at that position, not a remove and insert.
            override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem) =
                    oldItem.viewType == newItem.viewType

            // Content sameness uses whatever equals BaseItem defines; a false result rebinds the
            // matched row.
            override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem) =
                    oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Cases are keyed on layout ids because getItemViewType returns the item's viewType
        // directly; any other id throws.
        return when (viewType) {
            R.layout.list_item_home_your_stuff -> ListItemHomeYourStuffBinding
                    .inflate(inflater, parent, false)
                    .let {
                        // The product listener is shared with the latest reviews holder, so a
                        // product tap is handled the same way in both sections.
                        YourStuffHomeViewHolder(
                                it,
                                productClickListener,
                                seeAllClickListener,
                                onYourStuffTabIndexClickListener,
                        )
                    }
            R.layout.list_item_home_buying_guide_section -> ListItemHomeBuyingGuideSectionBinding
                    .inflate(inflater, parent, false)
                    .let {
                        BuyingGuideHomeViewHolder(
                                it,
                                buyingGuideClickListener,
                                browseByCategoryClickListener,
                        )
                    }
            R.layout.list_item_home_best_time_to_buy -> ListItemHomeBestTimeToBuyBinding
                    .inflate(inflater, parent, false)
                    .let {
                        BestTimeToBuyHomeViewHolder(
                                it,
                                categoryClickListener,
                                loadMoreClickListener,
                        )
                    }
            R.layout.list_item_home_latest_reviews -> ListItemHomeLatestReviewsBinding
                    .inflate(inflater, parent, false)
                    .let { LatestReviewsHomeViewHolder(it, productClickListener) }
            else -> throw IllegalArgumentException("HomeAdapter: wrong item view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item performs its own binding and must match the holder created for its viewType.
        getItem(position).bindData(holder)
    }

    /**
     * Returned values must be one of the four layout ids handled above or holder creation throws.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType
}
