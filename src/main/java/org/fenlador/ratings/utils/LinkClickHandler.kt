/*
 * Link-aware movement method that swallows drag moves. When a touch-up lands outside any link, it
 * forwards the tap to an optional host view as a plain click.
 */
package org.fenlador.ratings.utils

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class LinkClickHandler(
    var view: View? = null
) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        event?.let {
            when(it.action) {
                // Moves are consumed here and never reach the superclass.
                MotionEvent.ACTION_MOVE -> return true
            }
            val isHandled = super.onTouchEvent(widget, buffer, event)
            // Example: a tap on plain text makes the superclass return false, so the host view's
            // click fires instead.
            if ((event.action == MotionEvent.ACTION_UP) && !isHandled) {
                view?.performClick()
            }
            return isHandled
        }
        return false
    }
}
