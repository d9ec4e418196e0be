/*
 * Shows home products and see-all entries in a ListAdapter that uses DiffUtil to work out list
 * updates. Each item's view type picks its view holder, and the item binds itself to that holder;
 * clicks go to the listeners passed in at construction.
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
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.ProductSeeAllItem
import org.fenlador.ratings.adapters.viewholders.ProductHomeSeeAllViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductHomeViewHolder
import org.fenlador.ratings.databinding.ListItemHomeProductBinding
import org.fenlador.ratings.databinding.ListItemHomeSeeAllBinding

class ProductsHomeAdapter(
    private val productClickListener: UniversalItemClickListener<BaseProductItem>,
    private val seeAllClickListener: UniversalItemClickListener<ProductSeeAllItem>? = null
) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // View types are layout resource ids. Any type other than the product layout, including a
        // see-all entry, gets the see-all holder, whose listener may be null.
        return if (viewType == R.layout.list_item_home_product) {
            ProductHomeViewHolder(
                ListItemHomeProductBinding.inflate(layoutInflater, parent, false),
                productClickListener
            )
        } else {
            ProductHomeSeeAllViewHolder(
                ListItemHomeSeeAllBinding.inflate(layoutInflater, parent, false),
                seeAllClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item fills the holder itself, so it must match the holder chosen for its view type.
        getItem(position).bindData(holder)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<BaseItem> = object : DiffUtil.ItemCallback<BaseItem>() {
            // Items count as the same entry whenever their view types match, so two products are
            // treated as one entry and equality decides whether it is rebound.
            override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem) =
                oldItem.viewType == newItem.viewType

            override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem) =
                oldItem == newItem
        }
    }
}
