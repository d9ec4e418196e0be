/*
 * Shows car recall notices in a RecyclerView, with one footer row after them. The row count and
 * the item lookup together put the footer just past the last recall. Each item supplies its own
 * view type, which decides the holder that gets built. Click listeners are set when a holder
 * attaches to the window and removed when it detaches. Recycling, attach and detach are also
 * passed on to the item.
 */
package org.fenlador.ratings.adapters.cars

import android.view.View
import android.view.ViewGroup
import org.fenlador.ratings.adapters.cars.items.CarRecallNoticeFooterItem
import org.fenlador.ratings.adapters.cars.items.CarRecallNoticeItem
import org.fenlador.ratings.adapters.core.SimpleRecyclerViewAdapter
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarRecallNoticeFooterViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarRecallNoticeItemVH
import org.fenlador.ratings.adapters.viewholders.cars.CarRecallNoticeItemViewHolder
import org.fenlador.ratings.utils.setNullOnClickListener

class CarRecallsAdapter(private val recalls: List<CarRecallNoticeItem>, private val itemClickListener: UniversalItemClickListener<CarRecallNoticeItem>) : SimpleRecyclerViewAdapter<CarRecallNoticeItem, CarRecallNoticeItemVH>() {
    override fun itemRecycled(holder: CarRecallNoticeItemVH, item: CarRecallNoticeItem?) {
        item?.itemRecycled(holder)
    }

    override fun itemAttached(holder: CarRecallNoticeItemVH, item: CarRecallNoticeItem?) {
        item?.itemAttachedToWindow(holder)
        val onClickListener = View.OnClickListener {
            if (item != null) {
                itemClickListener.itemClicked(item)
            }
        }
        // Only the footer's clickable container takes clicks, while an ordinary recall row is
        // clickable over its whole view.
        if (holder is CarRecallNoticeFooterViewHolder) {
            holder.clickableContainer.setOnClickListener(onClickListener)
        } else if (holder is CarRecallNoticeItemViewHolder) {
            holder.itemView?.setOnClickListener(onClickListener)
        }
    }

    override fun itemDetached(holder: CarRecallNoticeItemVH, item: CarRecallNoticeItem?) {
        item?.itemDetachedFromWindow(holder)
        // This clears the listener set in itemAttached, so a holder that is reused keeps no
        // listener for its previous item.
        if (holder is CarRecallNoticeFooterViewHolder) {
            holder.clickableContainer.setNullOnClickListener()
        } else if (holder is CarRecallNoticeItemViewHolder) {
            holder.itemView?.setNullOnClickListener()
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarRecallNoticeItemVH =
        UniversalViewHolder.Builder(viewType, parent).build() as CarRecallNoticeItemVH

    override fun getItemViewType(position: Int): Int = getItemAtPosition(position)?.getViewType() ?: 0

    override fun getItemCount(): Int {
        val count = recalls.size
        // One extra row for the footer when there are recalls
        return if (count > 0) count + 1 else count
    }

    /**
     * Any index outside the recall list returns a new footer item each time; with 3 recalls,
     * positions 0 to 2 are recalls and position 3 is the footer.
     */
    override fun getItemAtPosition(position: Int): CarRecallNoticeItem? =
        if (position in recalls.indices) recalls[position] else CarRecallNoticeFooterItem()

    override fun onBindViewHolder(holder: CarRecallNoticeItemVH, position: Int) {
        getItemAtPosition(position)?.bindValues(holder)
    }
}
