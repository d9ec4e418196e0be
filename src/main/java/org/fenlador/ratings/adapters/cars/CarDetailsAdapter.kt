/*
 * Drives a RecyclerView from a mutable list of list items that the adapter edits in place,
 * creating each view holder through UniversalViewHolder.Builder from the item's view type.
 * updateData swaps in a whole new list. The recalls methods instead trade one status slot between
 * a recalls dummy, a recalls alert and a network-unavailable item by replacing the first match in
 * place through changeItemByPredicate.
 */
package org.fenlador.ratings.adapters.cars

import android.view.ViewGroup
import org.fenlador.ratings.adapters.cars.items.CarRecallsDummyItem
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalListItemRecyclerViewAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder

abstract class CarDetailsAdapter(
        private val data: MutableList<UniversalListItem>
) : UniversalListItemRecyclerViewAdapter<UniversalViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        val builder = UniversalViewHolder.Builder(viewType, parent)
        return builder.build()
    }

    override fun getItemViewType(position: Int): Int {
        // A position outside the list yields -1 instead of throwing.
        return if (position in 0 until itemCount) {
            data[position].getViewType()
        } else -1
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemAtPosition(position: Int): UniversalListItem? =
            if (position in 0 until data.size) {
                data[position]
            } else null

    /**
     * The backing list is cleared and refilled rather than reassigned, so every reference to it
     * sees the new content, and the whole list is redrawn.
     */
    fun updateData(newData: List<UniversalListItem>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Only replaces an existing dummy or offline item; if neither is present the list is left
     * unchanged, so this never inserts a new row.
     */
    fun addRecallsAlertItem(item: UniversalListItem) {
        changeItemByPredicate(
                predicate = { it.getViewType() == UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_DUMMY_LIST_ITEM || it.getViewType() == UniversalViewHolder.ViewHolderType.Cars.CARS_NETWORK_UNAVAILABLE },
                item = item
        )
    }

    fun addOfflineItem(item: UniversalListItem) {
        changeItemByPredicate(
                predicate = { it.getViewType() == UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_DUMMY_LIST_ITEM || it.getViewType() == UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_ALERT },
                item = item
        )
    }

    /**
     * Puts the dummy placeholder back in place of a shown offline or alert item.
     */
    fun removeRecallAlert() {
        changeItemByPredicate(
                predicate = { it.getViewType() == UniversalViewHolder.ViewHolderType.Cars.CARS_NETWORK_UNAVAILABLE || it.getViewType() == UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_ALERT },
                item = CarRecallsDummyItem()
        )
    }

    fun hasItem(predicate: (UniversalListItem) -> Boolean): Boolean {
        return data.any(predicate)
    }


    private fun changeItemByPredicate(predicate: (UniversalListItem) -> Boolean, item: UniversalListItem) {
        // indexOfFirst gives -1 when nothing matches, which takeIf turns into null so no change is
        // made; only the first match is replaced.
        data.indexOfFirst(predicate).takeIf { it != -1 }?.let { index ->
            data.removeAt(index)
            data.add(index, item)
            // Marks two positions starting at the replaced index as changed, e.g. index 3 rebinds
            // positions 3 and 4.
            notifyItemRangeChanged(index, 2)
        }
    }
}
