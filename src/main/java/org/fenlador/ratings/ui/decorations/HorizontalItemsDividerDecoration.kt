package org.fenlador.ratings.ui.decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one [DividerDrawer] over every attached child; the drawer also decides the item offsets.
 * Without a drawer nothing is drawn and no offsets are added.
 */
open class HorizontalItemsDividerDecoration protected constructor() : RecyclerView.ItemDecoration() {

    private var dividerDrawer: DividerDrawer? = null

    fun setDividerDrawer(drawer: DividerDrawer) {
        dividerDrawer = drawer
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawer = dividerDrawer ?: return
        for (i in 0 until parent.childCount) {
            // The child index, which is what drawDivider expects as position.
            drawer.drawDivider(i, canvas, parent)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        dividerDrawer?.getItemOffsets(outRect, view, parent, state)
    }

    open class Builder {
        private val decoration = HorizontalItemsDividerDecoration()

        fun setDividerDrawer(drawer: DividerDrawer): Builder {
            decoration.setDividerDrawer(drawer)
            return this
        }

        fun build(): HorizontalItemsDividerDecoration = decoration
    }
}
