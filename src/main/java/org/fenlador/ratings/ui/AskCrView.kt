/*
 * The view adds nothing to CoordinatorLayout itself; its companion holds the helpers. They build a
 * title in one typeface and gray color across its whole length, map a number to one of two photos,
 * draw a random photo number, and cap a list position at 3.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import java.util.Random

import org.fenlador.ratings.R
import org.fenlador.ratings.utils.TypefacesUtils

class AskCrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    companion object {

        fun createTitle(context: Context, category: String): SpannableString {
            // The category is appended right after the string resource, and no separator is added
            // here.
            val title = context.getString(R.string.ask_cr_about_text) + category
            return SpannableString(title).apply {
                setSpan(
                    CustomTypefaceSpan(
                        TypefacesUtils.getTypefaceBySelectorValue(context, TypefacesUtils.TypefaceCode.AVERTA_REGULAR)
                    ),
                    0,
                    title.length,
                    0
                )
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.ask_cr_light_gray_text)
                    ),
                    0,
                    title.length,
                    0
                )
            }
        }

        fun getPhoto(context: Context, number: Int): Drawable? {
            // Any number other than 0 or 1 gets the same photo as 0.
            return when (number) {
                0 -> context.getDrawable(R.mipmap.ask_cr_joe)
                1 -> context.getDrawable(R.mipmap.ask_cr_jasmine)
                else -> context.getDrawable(R.mipmap.ask_cr_joe)
            }
        }

        fun getRandomPhotoNumber() = (0..1).random()

        /**
         * Returns a value from start through endInclusive. For 0..1 the bound is 2, so nextInt
         * yields 0 or 1. An empty range gives a bound of 0 or less, and nextInt throws.
         */
        fun IntRange.random() =
            Random().nextInt((endInclusive + 1) - start) + start


        /**
         * For example, 2 items give position 2, and 4 or more give 3.
         */
        fun getAskCrPosition(itemCount: Int) = if (itemCount >= 4) 3 else itemCount

    }

}
