/*
 * Loads Typeface objects from asset files and keeps each one in a process-wide cache keyed by
 * asset path, so a path that loaded once is not created again. The public overloads resolve that
 * path from a numeric selector, a string resource, a styled attribute or a raw string, and all of
 * them funnel into saveTypefaceFromAssets. A null or empty path, a null context, an unknown
 * selector or a failed font load gives null instead of an exception.
 */
package org.fenlador.ratings.utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.annotation.StringRes

import java.util.concurrent.ConcurrentHashMap

import org.fenlador.ratings.R
import org.fenlador.ratings.helpers.LogHelper

class TypefacesUtils {

    /**
     * Selector values accepted by getTypefaceBySelectorValue; any other number yields no typeface.
     */
    object TypefaceCode {
        const val AVERTA_LIGHT = 1
        const val AVERTA_REGULAR = 2
        const val AVERTA_BOLD = 3
        const val AVERTA_EXTRA_BOLD = 4
        const val AVERTA_BLACK = 5
    }

    companion object {
        private val TAG: String = TypefacesUtils::class.java.simpleName
        /**
         * Shared by every caller for the life of the process; no code here removes entries.
         */
        private val CACHE = ConcurrentHashMap<String, Typeface>()

        private fun saveTypefaceFromAssets(inContext: Context?, inAssetsPath: String?): Typeface? {
            if (inAssetsPath.isNullOrEmpty() || inContext == null) return null
            // Fast path that skips the lock when the font is already cached.
            if (CACHE.containsKey(inAssetsPath)) {
                return CACHE[inAssetsPath]
            }

            if (!CACHE.containsKey(inAssetsPath)) {
                // Checks again under the lock so that two threads missing the cache at the same
                // moment do not both create the same typeface.
                synchronized(CACHE) {
                    if (!CACHE.containsKey(inAssetsPath)) try {
                        Typeface.createFromAsset(inContext.assets, inAssetsPath)?.also {
                            CACHE[inAssetsPath] = it
                        }
                    } catch (e: Exception) {
                        // The failure is logged but not cached, so this call returns null and a
                        // later call with the same path tries the load again.
                        LogHelper.e(TAG, e.message, e)
                    }
                }
            }

            return CACHE[inAssetsPath]
        }

        fun getTypefaceBySelectorValue(context: Context?, selector: Int): Typeface? {
            // Each selector picks a string resource that holds an asset path, which then goes
            // through the cache like any other path.
            return when (selector) {
                TypefaceCode.AVERTA_LIGHT -> {
                    getTypefaceByAssetsPath(context, R.string.averta_light)
                }
                TypefaceCode.AVERTA_REGULAR -> {
                    getTypefaceByAssetsPath(context, R.string.averta_regular)
                }
                TypefaceCode.AVERTA_BOLD -> {
                    getTypefaceByAssetsPath(context, R.string.averta_bold)
                }
                TypefaceCode.AVERTA_EXTRA_BOLD -> {
                    getTypefaceByAssetsPath(context, R.string.averta_extra_bold)
                }
                TypefaceCode.AVERTA_BLACK -> {
                    getTypefaceByAssetsPath(context, R.string.averta_black)
                }
                else -> {
                    null
                }
            }
        }


        // Reads the asset path of the typeface from a styled attribute
        fun getTypefaceByAssetsPath(
            inContext: Context,
            inSet: AttributeSet?,
            inAttrs: IntArray,
            inResID: Int
        ): Typeface? {
            // The path string is read before the array is recycled, because a recycled TypedArray
            // can no longer be read.
            val array = inContext.obtainStyledAttributes(inSet, inAttrs)
            val typeface = saveTypefaceFromAssets(inContext, array.getString(inResID))
            array.recycle()
            return typeface
        }

        fun getTypefaceByAssetsPath(inContext: Context?, @StringRes inStringID: Int): Typeface? {
            return saveTypefaceFromAssets(inContext, inContext?.getString(inStringID))
        }

        fun getTypefaceByAssetsPath(inContext: Context, inString: String?): Typeface? {
            // A null or empty string returns null here without touching the cache.
            return if (inString != null && inString.isNotEmpty()) {
                saveTypefaceFromAssets(inContext, inString)
            } else {
                null
            }
        }

    }
}
