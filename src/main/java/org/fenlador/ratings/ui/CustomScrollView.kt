/*
 * A scroll view that passes every scroll position change, after the base handling, to each
 * registered listener in the order they were added.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Customizing ScrollView to add callback when scrolling.
 */
class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScrollView(
    context,
    attrs,
    defStyle
) {
    private val mOnScrollListeners: ArrayList<OnScrollListener>

    init {
        mOnScrollListeners = ArrayList()
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        // Listeners get the new and previous offsets. They must not add or remove listeners from
        // inside onScroll, since this list is being iterated.
        for (mOnScrollListener in mOnScrollListeners) {
            mOnScrollListener.onScroll(this, left, top, oldLeft, oldTop)
        }
    }

    fun addOnScrollListener(listener: OnScrollListener) {
        // Removing first keeps a listener from being registered twice, so it gets one call per
        // scroll change.
        removeOnScrollListener(listener)
        mOnScrollListeners.add(listener)
    }

    fun removeOnScrollListener(listener: OnScrollListener) {
        mOnScrollListeners.remove(listener)
    }

    interface OnScrollListener {
        fun onScroll (
                view: ScrollView,
                left: Int,
                top: Int,
                oldLeft: Int,
                oldTop: Int
        )
    }
}
