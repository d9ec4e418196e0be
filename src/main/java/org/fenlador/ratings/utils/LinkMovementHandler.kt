/*
 * On touch-up, finds the URLSpan under the finger and hands its URL to a listener instead of
 * opening it. Any other event, or a tap that hits no span, goes to LinkMovementMethod.
 */
package org.fenlador.ratings.utils

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class LinkMovementHandler(private val onLinkClickListener: OnLinkClickListener) : LinkMovementMethod() {

    interface OnLinkClickListener {
        fun onLinkClicked(link: String)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts view coordinates into layout coordinates. Example: x=120 with 20 px left
            // padding and scrollX 0 becomes 100.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-width range returns the spans covering that character offset. Only the first
            // one is reported.
            val link = buffer.getSpans(off, off, URLSpan::class.java)
            if (link.isNotEmpty()) {
                val url = link[0].url
                onLinkClickListener.onLinkClicked(url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
