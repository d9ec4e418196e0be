/*
 * Hands divider drawing and item offsets to a DividerDrawer chosen by each item's adapter view
 * type. Types with no registered drawer get neither a divider nor an offset. The Builder appends
 * each drawer to a list and maps the given types to that drawer's index. build returns the same
 * instance the Builder holds.
 */
package org.fenlador.ratings.ui.decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class UniversalItemsDividerDecoration private constructor() : RecyclerView.ItemDecoration() {

    private val itemTypeAndDrawerPositionMap = mutableMapOf<Int, Int>()

    private val drawersList = mutableListOf<DividerDrawer>()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val adapterPosition: Int = parent.getChildAdapterPosition(parent.getChildAt(i))
            // Views that are being removed have no adapter position, so they are skipped.
            if (adapterPosition < 0) continue
            val itemViewType: Int = parent.adapter?.getItemViewType(adapterPosition) ?: -1
            itemTypeAndDrawerPositionMap[itemViewType]?.let {
                // Passes the child index i, not the adapter position, because drawDivider looks
                // the child up with getChildAt.
                drawersList[it].drawDivider(i, c, parent)
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPosition: Int = parent.getChildAdapterPosition(view)
        if (adapterPosition < 0) return
        val itemViewType: Int = parent.adapter?.getItemViewType(adapterPosition) ?: -1
        itemTypeAndDrawerPositionMap[itemViewType]?.let {
            drawersList[it].getItemOffsets(outRect, view, parent, state)
        }
    }

    open class Builder {
        private val decoration = UniversalItemsDividerDecoration()

        /**
         * Registering a type again points it at the newer drawer, while the older drawer stays in
         * the list. Example: drawer A for types 1 and 2, then drawer B for type 2, gives 1→0 and
         * 2→1.
         */
        fun setDividerDrawerForItemType(drawer: DividerDrawer, vararg types: Int): Builder {
            decoration.drawersList.add(drawer)
            val drawerIndex = decoration.drawersList.size - 1

            for (viewType in types) {
                decoration.itemTypeAndDrawerPositionMap[viewType] = drawerIndex
            }
            return this
        }

        fun build(): UniversalItemsDividerDecoration {
            return decoration
        }
    }

}
