/*
 * Turns web addresses in each chat message into clickable AskCRUrlClickableSpan spans on every
 * draw. For each row's message view it reuses the current SpannableString if there is one and
 * scans the text with Patterns.WEB_URL. It adds a span for each match that neither touches an
 * earlier match nor already carries such a span, then writes the text back.
 */
package org.fenlador.ratings.ui.decorations

import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.util.Patterns
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.ui.AskCRUrlClickableSpan
import org.koin.core.KoinComponent

/*
 * Searches URL link in Chat Message list and updates spans.
 */
class AskCRUrlsDecoration : RecyclerView.ItemDecoration(), KoinComponent {

    /**
     * Inclusive ranges of the matches already spanned in the message now being processed; cleared
     * before each message.
     */
    private val spannedGroups = mutableListOf<Pair<Int, Int>>()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            customizeView(childView as? ViewGroup)
        }
    }

    private fun customizeView(currentView: ViewGroup?) {
        if (currentView != null) {
            currentView.findViewById<AppCompatTextView>(R.id.message_text)
                ?.apply {
                    spannedGroups.clear()
                    // Reusing the existing SpannableString keeps spans from earlier draws, which
                    // isAlreadyUpdated then detects, so redraws do not stack duplicate spans.
                    val spannableString = text as? SpannableString
                        ?: SpannableString(text)
                    Patterns.WEB_URL.matcher(text).apply {
                        while (find()) {
                            if (didNotSpanThisGroupYet(start(), end())) {
                                setUrlSpan(spannableString, context, start(), end())
                                spannedGroups.add(Pair(start(), end()))
                            }
                        }
                    }
                    text = spannableString
                }
            currentView.setWillNotDraw(false)
        }
    }

    private fun didNotSpanThisGroupYet(start: Int, end: Int): Boolean {
        spannedGroups.forEach {
            // Both ends are compared inclusively: after a range (0, 10), a match at (10, 15) is
            // skipped because 10 lies in 0..10.
            if (start in it.first..it.second || end in it.first..it.second) {
                return false
            }
        }
        return true
    }

    private fun isAlreadyUpdated(spannableString: SpannableString, start: Int, end: Int): Boolean {
        spannableString.getSpans(start, end, AskCRUrlClickableSpan::class.java)?.apply {
            // Any URL span already overlapping the range makes the match count as done.
            return isNotEmpty()
        }
        return false
    }


    private fun setUrlSpan(spannableString: SpannableString, context: Context, start: Int, end: Int) {
        if (isAlreadyUpdated(spannableString, start, end)) {
            return
        }
        // The matched text becomes the Uri unchanged, so an address written without a scheme is
        // parsed without one.
        val url = Uri.parse(
            spannableString.subSequence(
                start,
                end
            ).toString()
        )

        spannableString.setSpan(
            AskCRUrlClickableSpan(
                url,
                context
            ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
