/*
 * An EditText whose font comes from an integer in the CustomFontTextView styleable, looked up
 * through TypefacesUtils.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

import org.fenlador.ratings.R
import org.fenlador.ratings.utils.TypefacesUtils

class CustomFontEditTextView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) :
    EditText(context, attr, defStyle) {
    init {
        initTypeface(context, attr)
    }

    private fun initTypeface(context: Context, attr: AttributeSet?) {
        // Skipped in the layout editor preview, where no custom font is applied.
        if (isInEditMode) {
            return
        }
        val styleable = context.obtainStyledAttributes(attr, R.styleable.CustomFontTextView, 0, 0)
        val fontAttr = styleable.getInteger(0, 0)
        // Reads index 0 with a default of 0; a null lookup keeps the default typeface.
        TypefacesUtils.getTypefaceBySelectorValue(context, fontAttr)?.let { typeface = it }
        styleable.recycle()
    }
}
