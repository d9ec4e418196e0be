/*
 * Adds vertical dividers for a grid on top of the horizontal divider decoration. After the parent
 * class draws, onDrawOver picks child indices from drawSince onward in steps of drawEvery and asks
 * each vertical drawer to draw at them. The Builder fills these fields, and only a three-column
 * grid with a vertical drawer set gets any vertical dividers.
 */
package org.fenlador.ratings.ui.decorations

import android.graphics.Canvas
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView

/** Grid layout divider decoration.  */
class GridItemsDividerDecoration private constructor() : HorizontalItemsDividerDecoration() {

    private var drawEvery = 0
    private var drawSince = 0
    private var verticalDividerDrawers = mutableListOf<DividerDrawer>()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // No vertical dividers are configured for this column count
        if (drawEvery == 0) return
        // Example with drawEvery 3, drawSince 1 and 8 children: indices 1..7 are numbered 0..6,
        // the kept ones are 0, 3 and 6, and these select children 1, 4 and 7, one per row of
        // three.
        val needToDraw = (drawSince until parent.childCount).withIndex()
            .filter { (i, _) -> i % drawEvery == 0 || i == 0 }
            .map { (_, p) -> p }
        needToDraw.forEach { position ->
            verticalDividerDrawers.forEach { it.drawDivider(position, canvas, parent) }
        }

    }

    open class Builder {

        private val decoration: GridItemsDividerDecoration = GridItemsDividerDecoration()
        private var columns = 0
        private var drawer: VerticalDividerDrawer? = null

        /** Sets divider for the grid horizontal dividers.  */
        fun setHorizontalDivider(divider: DividerDrawer): Builder {
            decoration.setDividerDrawer(divider)
            return this
        }

        /** Sets divider for the grid vertical dividers.  */
        fun setVerticalDividerDrawer(dividerDrawer: VerticalDividerDrawer): Builder {
            this.drawer = dividerDrawer
            calculateDrawEvery()
            return this
        }

        /**
         * Called from both setters, so setColumnsCount and setVerticalDividerDrawer work in either
         * order; any column count other than 3 leaves drawEvery at 0. Each call that reaches the 3
         * branch adds one more centered drawer.
         */
        fun calculateDrawEvery() {
            val retVal = columns
            val currentDrawer = drawer
            if (retVal > 1 && currentDrawer != null) {
                when (retVal) {
                    3 -> {

                        decoration.verticalDividerDrawers.add(
                            VerticalDividerDrawer.Builder.with(currentDrawer)
                                .setDividerGravity(Gravity.CENTER_HORIZONTAL).build()
                        )

                        decoration.drawEvery = retVal
                        // Starts at 1, the middle column of the first row.
                        decoration.drawSince = retVal - 2
                    }
                }

            }
        }

        /** Sets grid columns count.  */
        fun setColumnsCount(values: Int): Builder {
            columns = values
            calculateDrawEvery()
            return this
        }

        /** @return Configured [GridItemsDividerDecoration].
         */
        fun build(): GridItemsDividerDecoration {
            // Returns the single decoration this builder has been configuring since it was
            // created.
            return decoration
        }
    }
}
