/*
 * Maps view holders back to data items by asking the RecyclerView for the holder's adapter
 * position and passing it to getItemAtPosition.
 */
package org.fenlador.ratings.adapters.core

import androidx.recyclerview.widget.RecyclerView
import org.koin.core.KoinComponent

interface UniversalListAdapter<E, in T : RecyclerView.ViewHolder> : KoinComponent {

    fun getItemAtPosition(position: Int) : E?

    fun getItemForViewHolder(recyclerView: RecyclerView?, holder: T) : E? = getItemAtPosition(getViewHolderItemPosition(recyclerView, holder))

    fun getViewHolderForItem(recyclerView: RecyclerView?, itemPosition: Int) = recyclerView?.findViewHolderForAdapterPosition(itemPosition)

    /**
     * A null RecyclerView yields -1, so getItemAtPosition must handle that position.
     */
    fun getViewHolderItemPosition(recyclerView: RecyclerView?, holder: T) = recyclerView?.getChildAdapterPosition(holder.itemView) ?: -1

}
