/*
 * A search view that tracks whether its action view is collapsed. While it is not collapsed, it
 * measures itself with an exact width equal to the width its parent offers.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.CollapsibleActionView
import android.view.View

import androidx.appcompat.widget.SearchView

/**
 * Implementation of SearchView that disable the behavior of taking full screen width when expanded.
 */
class CustomSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : SearchView(context, attrs, defStyle), CollapsibleActionView {

    /**
     * Starts false, so the view also gets the exact width if it is measured before any collapse
     * callback.
     */
    var isCollapsed: Boolean = false

    override fun onActionViewCollapsed() {
        super.onActionViewCollapsed()
        isCollapsed = true
    }

    override fun onActionViewExpanded() {
        super.onActionViewExpanded()
        isCollapsed = false
    }

    /**
     * When collapsed, the parent's spec passes through unchanged. For example, an AT_MOST 600 px
     * width becomes EXACTLY 600 px only while expanded.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!isCollapsed) {
            super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
