package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import org.fenlador.ratings.helpers.LogHelper

/**
 * Implementation of ViewPager whose swiping can be turned off.
 */
class CustomViewPager : ViewPager {
    /**
     * Whether swipe should be enabled/disabled.
     */
    var swipeEnabled = true
    private var startX = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var result = false
        // Exceptions from ViewPager touch handling are logged, and the event is reported as not
        // handled.
        try {
            if (canSwipe(ev)) {
                result = super.onTouchEvent(ev)
            }
        } catch (e: Exception) {
            LogHelper.d("CustomViewPager", e.message, e)
        }
        return result
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var result = false
        try {
            if (canSwipe(ev)) {
                result = super.onInterceptTouchEvent(ev)
            }
        } catch (e: Exception) {
            LogHelper.d("CustomViewPager", e.message, e)
        }
        return result
    }

    /**
     * Determines if the event may be handled as a swipe.
     *
     * @param event The MotionEvent.
     * @return false if the event is a horizontal move while swiping is disabled, true otherwise.
     */
    fun canSwipe(event: MotionEvent?): Boolean {
        // A null event is never blocked.
        if (event == null) {
            return true
        }
        // This compares against event.action, not the masked action, so pointer-indexed actions
        // match neither branch and pass.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startX = event.x
            MotionEvent.ACTION_MOVE -> {
                val endX = event.x
                val deltaX = endX - startX
                // Only a move with horizontal travel is blocked. For example, a down at x=100
                // followed by a move at x=100.5 gives deltaX 0.5, which is blocked while swiping
                // is off. A purely vertical move with x unchanged passes.
                if (deltaX != 0.0f && !swipeEnabled) {
                    return false
                }
            }
        }
        return true
    }
}
