/*
 * Lists buying-guide items on the home screen through a ListAdapter, which diffs each submitted
 * list against the previous one. Items count as the same when their categoryId matches, and as
 * unchanged when they are equal. Each item supplies its own view type and binds itself to its
 * holder.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BuyingGuideItem
import org.fenlador.ratings.adapters.viewholders.BuyingGuideHomeItemViewHolder
import org.fenlador.ratings.databinding.ListItemHomeBuyingGuideBinding

class BuyingGuideHomeAdapter(private val buyingGuideClickListener: UniversalItemClickListener<BuyingGuideItem>):
        ListAdapter<BuyingGuideItem, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<BuyingGuideItem>() {
            // Matching on categoryId lets an edited item animate in place instead of being removed
            // and re-added.
            override fun areItemsTheSame(oldItem: BuyingGuideItem, newItem: BuyingGuideItem): Boolean =
                oldItem.categoryId == newItem.categoryId

            override fun areContentsTheSame(oldItem: BuyingGuideItem, newItem: BuyingGuideItem) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The same holder type is built for every viewType, and each holder shares the one click
        // listener.
        val binding = ListItemHomeBuyingGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BuyingGuideHomeItemViewHolder(binding, buyingGuideClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            getItem(position).bindData(holder)

    override fun getItemViewType(position: Int): Int = getItem(position).viewType
}
