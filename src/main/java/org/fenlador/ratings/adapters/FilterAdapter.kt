/*
 * Shows a filter list whose FilterListItem objects bind their own values and adjust their
 * decoration from the view types of their neighbours. View type 30 inflates the group layout, 32
 * the price layout, 33 the sign-in header, and any other type the sub-item layout. Each item's
 * click listener is set when its row is attached and cleared when it is detached. Callers replace
 * the whole list with setItems or overwrite existing slots with updateItems and updateItem, which
 * never grow the list.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalListItemRecyclerViewAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.FilterItemVH
import org.fenlador.ratings.adapters.viewholders.FilterPriceVH
import org.fenlador.ratings.filter.FilterListItem
import org.fenlador.ratings.filter.FilterSignInHeaderVH
import org.fenlador.ratings.ui.FilterItemClickListener

/**
 * The adapter mutates this list in place; a caller-supplied list changes with every setItems and
 * update call.
 */
public class FilterAdapter(private val items: MutableList<FilterListItem> = ArrayList<FilterListItem>(),
                           var filterItemClickListener: FilterItemClickListener? = null,
                           ) : UniversalListItemRecyclerViewAdapter<UniversalViewHolder>() {

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        val filterListItem = items[position]
        filterListItem.bindValues(holder)
        // Neighbour types come from getViewTypeForDecoration, so the first and last rows still get
        // a value for the missing side.
        filterListItem.toggleAdditionalDecoration(
            holder,
            getViewTypeForDecoration(position - 1),
            getViewTypeForDecoration(position + 1)
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Turning off change animations makes notifyItemChanged and notifyItemRangeChanged redraw
        // rows in place instead of cross-fading them.
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
    }

    override fun getItemAtPosition(position: Int): UniversalListItem? {
        // Out-of-range positions such as -1 or items.size give null instead of throwing.
        return when (position) {
            in 0..(items.size - 1) -> items[position]
            else -> null
        }
    }

    override fun itemAttached(holder: UniversalViewHolder, item: UniversalListItem?) {
        super.itemAttached(holder, item)
        (item as? FilterListItem)?.onClickListener(filterItemClickListener)
    }

    override fun itemDetached(holder: UniversalViewHolder, item: UniversalListItem?) {
        super.itemDetached(holder, item)
        (item as? FilterListItem)?.onClickListener(null)
    }

    // Positions outside the list are treated as group headers (view type 30)
    private fun getViewTypeForDecoration(position : Int) : Int = when {
        // Position 0 also lands here, so the first row's previous neighbour is reported as its own
        // type; past the end, e.g. position 5 in a five-item list, the next neighbour counts as
        // 30.
        position <= 0 -> getItemViewType(0)
        (position >= itemCount) -> 30
        else -> getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        val view = when (viewType) {
            30 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_filter_group, parent, false)
            32 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_filter_price, parent, false)
            33 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_filter_sign_in_header, parent, false)
            else -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_filter_sub_item, parent, false)
        }

        // Type 30 shares FilterItemVH with the sub-item layouts; only price and sign-in header get
        // their own holders.
        return when (viewType) {
            32 -> FilterPriceVH(view)
            33 -> FilterSignInHeaderVH(view)
            else -> FilterItemVH(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clearing and refilling the owned list keeps the same instance and then redraws every row.
     */
    fun setItems(items : List<FilterListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun updateItems(fromPosition: Int, updates: List<FilterListItem>) {
        for ((index, value) in updates.withIndex()) {
            // Each index + fromPosition must already exist; set throws for a slot at or past the
            // end.
            this.items[index + fromPosition] = value
        }
        // Only the overwritten range is redrawn, e.g. fromPosition 2 with three updates refreshes
        // rows 2 to 4.
        notifyItemRangeChanged(fromPosition, updates.size)
    }

    fun updateItem(position : Int, item : FilterListItem) {
        this.items[position] = item
        notifyItemChanged(position)
    }
}
