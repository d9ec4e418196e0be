/*
 * Draws horizontal dividers above and/or below RecyclerView items according to a gravity bitmask,
 * and skips a divider where a stopper map lists the neighbouring item's view type. drawDivider is
 * called with a child index and works from on-screen child bounds. getItemOffsets is called with a
 * view and works from its adapter position. Both use wantsDraw and the two stopper checks, which
 * accept either kind of position. The constructor is protected, so every setting is made through
 * the nested Builder, which mutates the one drawer it holds.
 */
package org.fenlador.ratings.ui.decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class HorizontalDividerDrawer protected constructor() : DividerDrawer() {

    /*
        Just telling where draw this divider. Could be BOTTOM | TOP.
        If you want to draw divider BOTTOM | TOP - set this value to Gravity.BOTTOM | Gravity.TOP
     */
    private var gravity: Int = Gravity.BOTTOM

    /*
        Whether the bottom divider is drawn under the last item too
     */
    private var drawIfLast: Boolean = false

    /*
        For a view type, the neighbouring view types next to which no divider is drawn:
        below it (bottom stoppers) or above it (top stoppers)
     */
    private val bottomStoppersMap = mutableMapOf<Int, IntArray>()
    private val topStoppersMap = mutableMapOf<Int, IntArray>()

    /*
        When set, item offsets are reserved for the divider, so it's drawn between the items instead of over them
     */
    private var drawBetweenItems = false

    override fun drawDivider(position: Int, canvas: Canvas, parent: RecyclerView) {
        val canvasBounds = intArrayOf(0, 0, 0, 0)
        // The parent's padding counts only when it clips to padding; the drawer's own padding is
        // always added. Example: width 1080, parent paddingRight 16 with clipToPadding, drawer
        // paddingRight 8 gives a right edge of 1056.
        canvasBounds[0] = (if (parent.clipToPadding) parent.paddingLeft else 0) + paddingLeft
        canvasBounds[2] = parent.width - ((if (parent.clipToPadding) parent.paddingRight else 0) + paddingRight)

        val child = parent.getChildAt(position)

        /* draw divider above if it's needed */
        if (wantsDraw(Gravity.TOP) && !isTopDividerStopped(position, -1, parent)) {
            // With drawBetweenItems the divider fills the gap reserved above child.top by the top
            // offset; otherwise it overlaps the child's top edge. Example: dividerSize 2, top 100
            // gives 98..100 between items, or 100..102 over the item.
            canvasBounds[1] = child.top - if (drawBetweenItems) dividerSize else 0
            canvasBounds[3] =
                    child.top + if (drawBetweenItems) 0 else dividerSize
            drawInBounds(
                    canvas,
                    canvasBounds[0],
                    canvasBounds[1],
                    canvasBounds[2],
                    canvasBounds[3]
            )
        }

        /* draw divider under if it's needed */
        if (wantsDraw(Gravity.BOTTOM) && !isBottomDividerStopped(position, -1, parent)) {
            // The top divider has already been drawn at this point, so returning here skips only
            // the bottom divider of the last item.
            if (!drawIfLast && isLast(position, parent)) {
                return
            }
            // Mirrors the top case: between items the divider sits in the reserved gap below
            // child.bottom, otherwise it lies inside the child's bottom edge.
            canvasBounds[1] =
                    child.bottom - if (drawBetweenItems) 0 else dividerSize
            canvasBounds[3] =
                    child.bottom + if (drawBetweenItems) dividerSize else 0
            drawInBounds(
                    canvas,
                    canvasBounds[0],
                    canvasBounds[1],
                    canvasBounds[2],
                    canvasBounds[3]
            )
        }
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        /* create empty bounds for all */
        outRect?.let {
            // All offsets are zeroed first, so no space is reserved when drawBetweenItems is off
            // or the view has no adapter position.
            it.top = 0
            it.bottom = 0
            it.left = 0
            it.right = 0
        }
        if (drawBetweenItems && parent != null && outRect != null) {
            val position = if (view != null) parent.getChildAdapterPosition(view) else -1
            if (position != RecyclerView.NO_POSITION) {
                if (wantsDraw(Gravity.TOP)) {
                    outRect.top = if (!isTopDividerStopped(-1, position, parent)) {
                        dividerSize
                    } else {
                        0
                    }
                }
                if (wantsDraw(Gravity.BOTTOM)) {
                    // Matches drawDivider: the last adapter item gets no bottom gap unless
                    // drawIfLast. Example: with itemCount 5, position 4 gets 0.
                    outRect.bottom = if (!isBottomDividerStopped(-1, position, parent) &&
                            (drawIfLast || position != (parent.adapter?.itemCount ?: 0) - 1)) {
                        dividerSize
                    } else {
                        0
                    }
                }
            }
        }
    }

    /**
     * Bitmask test: with gravity BOTTOM, wantsDraw(TOP) is false. Gravity.TOP or Gravity.BOTTOM
     * passes both.
     */
    private fun wantsDraw(gravityToDraw: Int): Boolean {
        return (gravity and gravityToDraw) == gravityToDraw
    }

    /**
     * Takes either a child index or an adapter position; the adapter position wins unless it is
     * NO_POSITION. Returns true when the stopper list of the item's view type contains the next
     * item's type. Example: bottom stoppers for type 1 are [2]; a type-1 item followed by a type-2
     * item gets no bottom divider.
     */
    private fun isBottomDividerStopped(
            recyclerPosition: Int,
            adaptersPosition: Int,
            parent: RecyclerView
    ): Boolean {
        val correctPosition = if (adaptersPosition != RecyclerView.NO_POSITION) {
            adaptersPosition
        } else {
            recyclerPosition
        }
        val itemCount = if (correctPosition == adaptersPosition) {
            parent.adapter?.itemCount
        } else {
            parent.childCount
        } ?: 0
        // A negative position, or the last item in the adapter or among the children, has nothing
        // below it, so it is never stopped.
        if (correctPosition < 0 || correctPosition >= itemCount - 1) {
            return false
        }
        val topViewType = parent.adapter?.getItemViewType(
                if (correctPosition == adaptersPosition) {
                    correctPosition
                } else {
                    // For a child index, the next item is the next on-screen child, mapped to its
                    // adapter position.
                    parent.getChildAdapterPosition(parent.getChildAt(correctPosition))
                }
        ) ?: RecyclerView.INVALID_TYPE
        val bottomViewType = parent.adapter?.getItemViewType(
                if (correctPosition == adaptersPosition) {
                    correctPosition + 1
                } else {
                    parent.getChildAdapterPosition(parent.getChildAt(correctPosition + 1))
                }
        ) ?: RecyclerView.INVALID_TYPE
        // A missing or empty stopper array means nothing stops the divider.
        return bottomStoppersMap[topViewType]?.run {
            takeIf { any() }
        }?.run {
            filter { it == bottomViewType }.any()
        } ?: false
    }

    private fun isTopDividerStopped(
            recyclerPosition: Int,
            adaptersPosition: Int,
            parent: RecyclerView
    ): Boolean {
        // An adapter position is used when it is 0 or more; otherwise the child index is mapped to
        // its adapter position. Position 0, or a child with no position, is never stopped.
        val correctPosition = when {
            adaptersPosition >= 0 -> adaptersPosition
            else -> parent.getChildAdapterPosition(parent.getChildAt(recyclerPosition))
        }
        if (correctPosition <= 0) {
            return false
        }
        val topViewType = parent.adapter?.getItemViewType(correctPosition) ?: -1
        val bottomViewType = parent.adapter?.getItemViewType(correctPosition - 1) ?: -1
        return topStoppersMap[topViewType]?.run {
            takeIf { any() }
        }?.run {
            filter { it == bottomViewType }.any()
        } ?: false
    }

    /**
     * getDrawer returns the same instance that the setters change, so a setter called later also
     * affects a drawer already handed out.
     */
    open class Builder : DividerDrawer.Builder() {

        private val horizontalDrawer = HorizontalDividerDrawer()

        override fun getDrawer(): DividerDrawer =
            horizontalDrawer

        fun setDividerGravity(gravity: Int): Builder {
            horizontalDrawer.gravity = gravity
            return this
        }

        fun setDrawIfLast(draw: Boolean): Builder {
            horizontalDrawer.drawIfLast = draw
            return this
        }

        /**
         * Replaces any earlier stoppers for this view type; passing no stoppers leaves the divider
         * unstopped.
         */
        fun setBottomStoppersForViewType(viewType: Int, vararg stoppers: Int): Builder {
            horizontalDrawer.bottomStoppersMap[viewType] = stoppers
            return this
        }

        fun setTopStoppersForViewType(viewType: Int, vararg stoppers: Int): Builder {
            horizontalDrawer.topStoppersMap[viewType] = stoppers
            return this
        }

        fun setDrawBetweenItems(drawBetween: Boolean = false): Builder {
            horizontalDrawer.drawBetweenItems = drawBetween
            return this
        }

    }

}
