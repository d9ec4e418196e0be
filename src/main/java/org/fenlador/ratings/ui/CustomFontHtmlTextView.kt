/*
 * An HtmlTextView that applies a custom font from attributes and, after each HTML render,
 * re-indents bullet lists before making links clickable. The font is resolved the same way as in
 * the EditText variant, except that defStyle is passed on. setHtml lets the parent render first,
 * then rewrites the leading-margin spans on the result and assigns the text again through
 * CustomFontTextView.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet

import org.fenlador.ratings.R
import org.fenlador.ratings.utils.TypefacesUtils
import org.sufficientlysecure.htmltextview.HtmlTextView

class CustomFontHtmlTextView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) :
        HtmlTextView(context, attr, defStyle) {
    init {
        initTypeface(attr, defStyle)
    }

    private fun initTypeface(attr: AttributeSet?, defStyle: Int) {
        if (isInEditMode) {
            return
        }

        // defStyle is passed as defStyleAttr here, so a theme style can supply the font value.
        val styleable = context.obtainStyledAttributes(attr, R.styleable.CustomFontTextView, defStyle, 0)
        val fontAttr = styleable.getInt(0, 0)
        TypefacesUtils.getTypefaceBySelectorValue(
            context,
            fontAttr
        )?.let { typeface = it }
        styleable.recycle()
    }

    /**
     * A null typeface is ignored and the current one stays.
     */
    fun setCustomTypeface(typeface: Typeface?) {
        typeface?.let {
            this.typeface = it
        }
    }

    override fun setHtml(html: String) {
        super.setHtml(html)
        val spannable = SpannableString.valueOf(text)
        val bulletLeadingMargin = resources.getDimensionPixelSize(R.dimen.cr_leading_margin_for_bullet_spans)
        // Paragraphs inside a bullet that do not begin at the bullet's start get twice the bullet
        // margin. For example, a dimension of 12px gives bullet lines a 12px indent and
        // continuation paragraphs 24px.
        val normalLeadingMargin = bulletLeadingMargin * 2
        // With no bullets in the rendered HTML, this array is empty and the text only passes
        // through the clickable-span step.
        val bulletsSpans = spannable.getSpans(0, spannable.length, BulletSpan::class.java)
        for (bulletsSpan in bulletsSpans) {
            //creating new span with the bullet indent
            val newSpan = BulletSpan(bulletLeadingMargin)
            val currentBulletStart = spannable.getSpanStart(bulletsSpan)
            val currentBulletEnd = spannable.getSpanEnd(bulletsSpan)
            val currentBulletFlags = spannable.getSpanFlags(bulletsSpan)
            // Overlapping LeadingMarginSpans are collected here, and BulletSpan is itself one, so
            // the bullet being processed is found again and skipped by the type check below.
            val currentBulletStandardSpans =
                spannable.getSpans(currentBulletStart, currentBulletEnd, LeadingMarginSpan::class.java)
            for (standardSpan in currentBulletStandardSpans) {
                //if the span is actually not bullet span we add new standard span with an indent
                if (standardSpan !is BulletSpan) {
                    val currentStart = spannable.getSpanStart(standardSpan)
                    val currentEnd = spannable.getSpanEnd(standardSpan)
                    val currentFlag = spannable.getSpanFlags(standardSpan)
                    val newStandard: LeadingMarginSpan =
                        if (currentStart == currentBulletStart) LeadingMarginSpan.Standard(
                            bulletLeadingMargin
                        ) else LeadingMarginSpan.Standard(
                            normalLeadingMargin
                        )
                    // The old span is removed and its start, end and flags are reused, so only the
                    // margin changes.
                    spannable.removeSpan(standardSpan)
                    spannable.setSpan(newStandard, currentStart, currentEnd, currentFlag)
                }
            }

            // The original bullet is swapped for one using the configured margin, over the same
            // range and flags.
            spannable.removeSpan(bulletsSpan)
            spannable.setSpan(
                newSpan,
                currentBulletStart,
                currentBulletEnd,
                currentBulletFlags
            )
        }
        //Set clickable spans after fixing the indents
        text = CustomFontTextView.configureSpansSetLinkClickableSpans(spannable)
    }
}
