package org.fenlador.ratings.ui

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Dynamically assign a font for a [TextView] that also support multi-fonts.
 */
class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    /**
     * Measure and draw both set the typeface, so line metrics match the drawn glyphs. A null
     * typeface leaves the paint as it is.
     */
    override fun updateMeasureState(p: TextPaint) {
        typeface?.let {
            p.typeface = it
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        typeface?.let {
            tp.typeface = it
        }
    }
}
