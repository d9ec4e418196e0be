/*
 * Base for grid cells that carry a product id and a position, sort by order and then by column,
 * and can be turned into empty cells in place.
 */
package org.fenlador.ratings.compare

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.navigation.AppRouter

abstract class CompareGridItem(
    var productId: Long = 0L,
    var column: Int,
    var order: Int,
    var isEmpty: Boolean = false
) : Comparable<CompareGridItem> {

    var router: AppRouter? = null
    var onItemClickListener: CompareItemClickListener? = null

    abstract val vhType: Int

    open fun toEmpty(columnMultiplier: Int = 10): CompareGridItem {
        // Shifts the column so an emptied cell sorts after filled ones: with the default 10,
        // column 3 becomes 13.
        column += columnMultiplier
        isEmpty = true
        return this
    }

    override fun compareTo(other: CompareGridItem): Int {
        return if (order.compareTo(other.order) == 0) column.compareTo(other.column)
        else order.compareTo(other.order)
    }

    abstract fun bindViewHolder(holder: UniversalViewHolder)

}
