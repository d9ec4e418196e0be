/*
 * A text view that builds its text from a main string and an optional sub string, each styled with
 * its own pixel size, colour and typeface, and then applies any character spans the caller has
 * added. It also has a separate path that renders HTML with clickable links. The init block reads
 * the typeface codes first, then the strings and sizes, and then calls updateText to compose the
 * spanned text. Every public setter stores its value and calls updateText, which rebuilds the
 * whole text from the fields. setTextWithLinkify does not use those fields and sets the text
 * directly.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import org.fenlador.ratings.R
import org.fenlador.ratings.utils.LinkClickableSpan
import org.fenlador.ratings.utils.TypefacesUtils
import org.fenlador.ratings.utils.fromHtml
import org.fenlador.ratings.utils.trimSpanned
import org.sufficientlysecure.htmltextview.LocalLinkMovementMethod

class CustomFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Snapshot of the view's plain text, taken at the start of each updateText. It is shown when
     * nothing else is composed, and it is the base for custom spans when there is no main text.
     */
    private var mDefaultText: String? = null
    private var mMainText: String? = null
    private var mSubText: String? = null
    /**
     * Default sizes kept when the attributes are absent; AbsoluteSizeSpan with one argument treats
     * them as pixels.
     */
    private var mMainTextSize = 17
    private var mSubTextSize = 12
    private var mSubTextColor = 0
    /**
     * Typeface selector codes for the main and sub parts, set by initTypeface. They stay 0 when
     * the attribute is missing or in edit mode.
     */
    private var mMainTypefaceCode = 0
    private var mSubTypefaceCode = 0
    private var mDisplaySubText = true
    /**
     * Each entry holds a span and its start, end and flags under the keys what, start, end and
     * flags. Because this is a set, an entry equal to one already stored is not added again.
     */
    private var mCustomSpans: MutableSet<HashMap<String, Any>>? = null

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // A one-line maximum is turned into single-line mode.
        if (maxLines == 1)
            isSingleLine = true

        context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, defStyle, 0)
            .apply {
                mMainText = this.getString(1)
                mMainTextSize = this.getDimensionPixelSize(2, mMainTextSize)
                mSubText = this.getString(5)
                mSubTextSize = this.getDimensionPixelSize(7, mSubTextSize)
                // The sub text colour falls back to dark gray.
                mSubTextColor = this.getColor(6, Color.DKGRAY)
            }.recycle()
    }

    /**
     * initTypeface must run before updateText so that the main and sub typeface codes are set when
     * the text is first composed.
     */
    init {
        initTypeface(context, attrs)
        init(attrs, defStyle)
        updateText()
    }

    /**
     * Worked example: main "Title" and sub "Sub" give "Title\nSub". The main spans cover 0..5, the
     * newline sits at 5 and the sub spans cover 6..9. Custom span offsets index into this combined
     * text.
     */
    private fun updateText() {
        mDefaultText = this.text.toString()
        val bodyText = SpannableStringBuilder()
        if (!mMainText.isNullOrEmpty()) {
            val mainText = SpannableString(mMainText)
            mainText.setSpan(AbsoluteSizeSpan(mMainTextSize), 0, mainText.length, 0)
            TypefacesUtils.getTypefaceBySelectorValue(
                    context,
                    mMainTypefaceCode
                )?.apply { mainText.setSpan(CustomTypefaceSpan(this), 0, mainText.length, 0) }
            bodyText.append(mainText)

            // The sub text is shown only after a non-empty main text, and only while toggleSubText
            // has not hidden it.
            if (!mSubText.isNullOrEmpty() && mDisplaySubText) {
                bodyText.append("\n")
                val subText = SpannableString(mSubText)
                subText.setSpan(AbsoluteSizeSpan(mSubTextSize), 0, subText.length, 0)
                subText.setSpan(ForegroundColorSpan(mSubTextColor), 0, subText.length, 0)
                TypefacesUtils.getTypefaceBySelectorValue(
                        context,
                        mSubTypefaceCode
                    )?.apply { subText.setSpan(CustomTypefaceSpan(this), 0, subText.length, 0) }
                bodyText.append(subText)
            }
        }
        modifyWithCustomSpans(bodyText)
        // With no main text and no custom spans the builder stays empty, so the view falls back to
        // the text it held before the call, as a plain string.
        if (bodyText.isNotEmpty())
            setText(bodyText, TextView.BufferType.SPANNABLE)
        else
            text = mDefaultText
    }

    /**
     * Blank input is set unchanged and leaves the movement method as it was. Otherwise the HTML is
     * parsed and its URL spans are swapped for LinkClickableSpan. The result is trimmed, Linkify
     * adds spans for web addresses, emails and phone numbers, and those are swapped as well.
     * LocalLinkMovementMethod makes the link spans respond to taps.
     */
    fun setTextWithLinkify(inputText: String) {
        if (inputText.isBlank()) {
            text = inputText
        } else {
            val finalText = Spannable.Factory.getInstance()
                .newSpannable(
                    configureSpansSetLinkClickableSpans(
                        inputText.fromHtml(paint)
                    )
                )
            val spannable = finalText.trimSpanned() as Spannable
            Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            text =
                configureSpansSetLinkClickableSpans(spannable)
            movementMethod = LocalLinkMovementMethod.getInstance()
        }
    }

    /**
     * Custom spans need text to attach to, so an empty builder gets the default text first. Each
     * stored start and end must lie within the resulting text, or SpannableStringBuilder.setSpan
     * throws.
     */
    private fun modifyWithCustomSpans(bodyText: SpannableStringBuilder) {
        if (!mCustomSpans.isNullOrEmpty()) {
            if (bodyText.length == 0 && mDefaultText!!.isNotEmpty())
                bodyText.append(mDefaultText)

            for (values in mCustomSpans!!) {
                bodyText.setSpan(
                    values["what"],
                    values["start"] as Int,
                    values["end"] as Int,
                    values["flags"] as Int
                )
            }
        }
    }

    fun setMainText(text: String) {
        mMainText = text
        updateText()
    }

    fun setMainTextSize(size: Int) {
        mMainTextSize = size
        updateText()
    }

    fun setSubText(text: String) {
        mSubText = text
        updateText()
    }

    fun setSubTextSize(size: Int) {
        mSubTextSize = size
        updateText()
    }

    /**
     * Spans that are not a CharacterStyle are ignored without error. Accepted spans are stored and
     * the text is rebuilt at once, so their offsets are checked against the current composition.
     */
    fun addCustomSpan(what: Any, start: Int, end: Int, flags: Int) {
        if (what is CharacterStyle) {
            if (mCustomSpans == null)
                mCustomSpans = HashSet()

            val values = HashMap<String, Any>()
            values["what"] = what
            values["start"] = start
            values["end"] = end
            values["flags"] = flags
            mCustomSpans!!.add(values)
            updateText()
        }
    }

    /**
     * The text is rebuilt only if the set was ever created.
     */
    fun clearCustomSpans() {
        if (mCustomSpans != null) {
            mCustomSpans!!.clear()
            updateText()
        }
    }

    fun toggleSubText(visible: Boolean) {
        mDisplaySubText = visible
        updateText()
    }

    /**
     * Skipped in the layout editor preview. One selector sets the whole view's typeface directly,
     * while the other two are only stored for updateText to apply to each part.
     */
    private fun initTypeface(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) return

        context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0).apply {
            TypefacesUtils.getTypefaceBySelectorValue(
                context,
                this.getInteger(
                    0,
                    0
                )
            )?.apply { typeface = this }
            mMainTypefaceCode = this.getInteger(3, 0)
            mSubTypefaceCode = this.getInteger(8, 0)
        }.recycle()
    }

    /**
     * A null typeface leaves the current one unchanged.
     */
    fun setCustomTypeface(customTypeface: Typeface?) {
        customTypeface?.apply { typeface = this }
    }

    companion object {

        /**
         * Given an input Spanned, replaces every URLSpan in it with a [LinkClickableSpan]
         * covering the same range with the same flags.
         */
        fun configureSpansSetLinkClickableSpans(input: Spanned): Spanned {
            // Works on a copy, so the input keeps its URLSpans. getSpans returns an array up
            // front, so removing spans inside the loop does not disturb the iteration.
            val s = SpannableStringBuilder(input)
            for (span in s.getSpans(0, input.length, URLSpan::class.java)) {
                val arr = arrayOf(
                    s.getSpanStart(span), // 0
                    s.getSpanEnd(span),   // 1
                    s.getSpanFlags(span)  // 2
                )
                val url = span.url
                s.setSpan(LinkClickableSpan(url), arr[0], arr[1], arr[2])
                s.removeSpan(span)
            }

            return s
        }
    }
}
