/*
 * Models list rows that bind themselves to a RecyclerView holder, with equality and hash taken
 * only from the row's layout view type.
 */
package org.fenlador.ratings.adapters.items

import androidx.recyclerview.widget.RecyclerView

abstract class BaseItem {
    abstract val viewType: Int
    abstract fun bindData(viewHolder: RecyclerView.ViewHolder)

    override fun equals(other: Any?): Boolean {
        return other is BaseItem && hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        return viewType
    }
}
