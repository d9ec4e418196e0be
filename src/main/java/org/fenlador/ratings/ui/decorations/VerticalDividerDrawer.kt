/*
 * Draws divider bars along the left or right edge of a RecyclerView child, spanning the parent's
 * height minus paddings. The Builder changes one drawer instance in place. The no-argument Builder
 * creates a new drawer, while with() wraps an existing one so the setters change that drawer.
 * getDrawer hands that same instance to the base class.
 */
package org.fenlador.ratings.ui.decorations

import android.graphics.Canvas
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView

/**
 * Allows to draw line [Gravity] aware dividers in the horizontal layout
 */
open class VerticalDividerDrawer protected constructor() : DividerDrawer() {

    protected var paddingTop: Int = 0

    protected var paddingBottom: Int = 0

    protected var gravity = Gravity.RIGHT

    override fun drawDivider(position: Int, canvas: Canvas, parent: RecyclerView) {
        // Top and bottom are shared by both edges, and parent padding counts only when
        // clipToPadding is set. Example: height 500, parent paddings 10/10 and own paddings 4/4
        // give top 14 and bottom 486.
        val rect = intArrayOf(
            0,
            (if (parent.clipToPadding) parent.paddingTop else 0) + paddingTop,
            0,
            parent.height - ((if (parent.clipToPadding) parent.paddingBottom else 0) + paddingBottom)
        )

        // position indexes the parent's attached children, not adapter positions.
        val child = parent.getChildAt(position)

        if (wantsDraw(Gravity.LEFT)) {
            rect[0] = child.left
            rect[2] = child.left + dividerSize
            drawInBounds(canvas, rect[0], rect[1], rect[2], rect[3])
        }
        if (wantsDraw(Gravity.RIGHT)) {
            // The bar sits inside the child's right edge: right 300 with dividerSize 2 spans x 298
            // to 300.
            rect[0] = child.right - dividerSize
            rect[2] = child.right
            drawInBounds(canvas, rect[0], rect[1], rect[2], rect[3])
        }
    }

    private fun wantsDraw(g: Int): Boolean {
        // True only when every bit of gravity lies within g, so the default RIGHT draws only the
        // right bar.
        return (gravity or g) == g
    }

    open class Builder() : DividerDrawer.Builder() {

        private var drawer: VerticalDividerDrawer = VerticalDividerDrawer()

        private constructor(initialDrawer: VerticalDividerDrawer) : this() {
            drawer = initialDrawer
        }

        override fun getDrawer(): DividerDrawer {
            return drawer
        }

        fun setDividerGravity(gravity: Int): Builder {
            drawer.gravity = gravity
            return this
        }

        fun setDividerTopPadding(padding: Int): Builder {
            drawer.paddingTop = padding
            return this
        }

        fun setDividerBottomPadding(padding: Int): Builder {
            drawer.paddingBottom = padding
            return this
        }

        companion object {

            fun with(initialDrawer: VerticalDividerDrawer): Builder {
                return Builder(initialDrawer)
            }
        }
    }
}
