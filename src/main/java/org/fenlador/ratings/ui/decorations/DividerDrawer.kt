/*
 * Base for objects that paint a divider drawable onto a RecyclerView canvas. The protected fields
 * are filled by the Builder setters on whatever instance getDrawer returns. drawDivider(canvas)
 * turns those fields into a strip at the top of the canvas. Subclasses implement the positional
 * drawDivider and can use isLast and drawInBounds.
 */
package org.fenlador.ratings.ui.decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

abstract class DividerDrawer protected constructor() {

    protected var dividerDrawable: Drawable? = null

    protected var paddingLeft: Int = 0

    protected var paddingRight: Int = 0

    protected var dividerSize: Int = 0

    /**
     * Leaves outRect untouched unless a subclass overrides it.
     */
    open fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
    }

    /**
     * Draws divider when needed.
     *
     * @param canvas RecyclerView canvas.
     */
    fun drawDivider(canvas: Canvas?) {
        if (canvas != null) {
            // Example: a canvas 1080 px wide, with left and right padding of 16 and a size of 2,
            // gives bounds (16, 0, 1064, 2); a null canvas draws nothing.
            val left = paddingLeft
            val top = 0
            val right = canvas.width - paddingRight
            val bottom = dividerSize
            drawInBounds(canvas, left, top, right, bottom)
        }
    }

    /**
     * Draws divider.
     *
     * @param canvas divider canvas
     */
    protected fun drawInBounds(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        val dividerDrawable: Drawable
        if (this.dividerDrawable != null) {
            // mutate() gives this drawable its own state before its bounds are set; with no
            // drawable configured, nothing is drawn.
            dividerDrawable = this.dividerDrawable!!.mutate()
        } else {
            return
        }

        dividerDrawable.setBounds(
            left,
            top,
            right,
            bottom
        )
        dividerDrawable.draw(canvas)
    }

    /** Checks is current position divider is last  */
    protected fun isLast(position: Int, parent: RecyclerView): Boolean {
        val adapter = parent.adapter
        return adapter != null &&
                parent.getChildAdapterPosition(parent.getChildAt(position)) == adapter.itemCount - 1
    }

    abstract fun drawDivider(position: Int, canvas: Canvas, parent: RecyclerView)

    abstract class Builder {

        /** Sets divider color.  */
        fun setDividerColor(@ColorInt color: Int): Builder {
            // Replaces any drawable set earlier with a plain color fill.
            getDrawer().dividerDrawable = ColorDrawable(color)
            return this
        }

        /** Adds divider left padding.  */
        fun setDividerLeftPadding(padding: Int): Builder {
            getDrawer().paddingLeft = padding
            return this
        }

        /** Adds divider right padding.  */
        fun setDividerRightPadding(padding: Int): Builder {
            getDrawer().paddingRight = padding
            return this
        }

        /** Sets divider size.  */
        fun setDividerSize(size: Int): Builder {
            getDrawer().dividerSize = size
            return this
        }

        /**
         * @return Configured [DividerDrawer] object.
         */
        fun build(): DividerDrawer {
            // Every setter writes to getDrawer(), so a subclass must return the same instance each
            // time for the settings to reach the built drawer.
            return getDrawer()
        }

        /** @return [DividerDrawer] object to build.
         */
        protected abstract fun getDrawer(): DividerDrawer
    }

}
