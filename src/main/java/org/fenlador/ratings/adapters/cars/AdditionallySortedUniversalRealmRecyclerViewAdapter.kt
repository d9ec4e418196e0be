/*
 * Shows a Realm collection in the order set by a subclass comparator instead of the collection's
 * own order. It keeps a plain snapshot of the unsorted items next to the sorted copy. Realm change
 * sets report indices in unsorted order, so each index is turned into a sorted position by finding
 * the same item, as judged by areItemsEqual, in the sorted list. Until sortItems runs, directly or
 * through dataSetHasChanged, both snapshots are empty and the adapter reports no items.
 */
package org.fenlador.ratings.adapters.cars

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollection
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.adapters.core.UniversalRealmRecyclerViewAdapter

abstract class AdditionallySortedUniversalRealmRecyclerViewAdapter<E : RealmObject, T : RecyclerView.ViewHolder>(items: OrderedRealmCollection<E>) :
    UniversalRealmRecyclerViewAdapter<E, T>(items, false, false) {
    abstract val additionalSortComparable: java.util.Comparator<E>
    private var originalList: List<E> = emptyList()
    private var sortedList: List<E> = emptyList()


    fun sortItems(collection: OrderedRealmCollection<E>) {
        originalList = collection.toList()
        sortedList = collectionToSortedList(collection)
    }

    override fun getItem(index: Int): E? {
        return if (sortedList.isNotEmpty())
            sortedList[index]
        else
            null
    }

    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<E>>) {
        // Deletions are mapped against the snapshots taken before this change; insertions and
        // changes are mapped against the snapshots of the new collection.
        val deletions = collectionChange.changeset?.deletions?.map { convertToSortedItemPosition(it) }
        sortItems(collectionChange.collection)
        doNotifications(collectionChange.changeset, deletions.orEmpty())
    }


    private fun collectionToSortedList(collection: OrderedRealmCollection<E>): List<E> {
        val collectionList = collection.toList()
        return collectionList.sortedWith(
            additionalSortComparable
        )
    }

    private fun doNotifications(changeSet: OrderedCollectionChangeSet?, deletions: List<Int>) {
        if (changeSet == null) {
            notifyDataSetChanged()
            return
        }
        // Removals run from the highest position down, so that each one leaves the positions still
        // to be removed unshifted. Any index that cannot be mapped falls back to a full refresh.
        for (position in deletions.sortedDescending()) {
            if (position == DiffUtil.DiffResult.NO_POSITION) {
                notifyDataSetChanged()
                return
            }
            notifyItemRemoved(position)
        }
        // Insertions run in ascending order so that each one lands at its final sorted position.
        for (position in changeSet.insertions.map { convertToSortedItemPosition(it) }.sorted()) {
            if (position == DiffUtil.DiffResult.NO_POSITION) {
                notifyDataSetChanged()
                return
            }
            notifyItemInserted(position)
        }
        for (range in changeSet.changes) {
            val position = convertToSortedItemPosition(range)
            if (position == DiffUtil.DiffResult.NO_POSITION) {
                notifyDataSetChanged()
                return
            }
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return sortedList.size
    }

    /**
     * This is a linear search. With originalList [C, A, B] and an alphabetical comparator,
     * sortedList is [A, B, C], so unsorted index 0 maps to 2. An out-of-range index or an item
     * that is not found gives -1, which the notification loops compare against DiffUtil's
     * NO_POSITION.
     */
    private fun convertToSortedItemPosition(unsortedPosition: Int): Int {
        return if (unsortedPosition in 0 until originalList.size) {
            val value = originalList[unsortedPosition]
            var i = 0
            sortedList.forEach {
                if (areItemsEqual(it, value)) {
                    return i
                }
                ++i
            }
            -1
        } else -1
    }

    abstract fun areItemsEqual(item1: E, item2: E): Boolean
}
