/*
 * Supplies a three-tab pager: products list, buying guide and videos. Each tab gets a new fragment
 * whose arguments are the same extras Bundle instance. Tab titles are localized strings styled
 * with a bold typeface span. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's
 * fragment is resumed.
 */
package org.fenlador.ratings.adapters

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.fenlador.ratings.R
import org.fenlador.ratings.fragments.BuyingGuideWebViewFragment
import org.fenlador.ratings.fragments.ProductsListFragment
import org.fenlador.ratings.fragments.VideosListFragment
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils

class ProductsPageFragmentAdapter(val context: Context, val extras: Bundle, fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        /**
         * These indices double as page positions in getItem and getPageTitle.
         */
        const val TAB_PRODUCTS_LIST = 0
        const val TAB_BUYING_GUIDE = 1
        const val TAB_VIDEOS = 2
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 or 1 falls to the videos tab; getCount keeps positions within
        // 0–2.
        return when (position) {
            TAB_PRODUCTS_LIST -> ProductsListFragment().apply { arguments = extras }

            TAB_BUYING_GUIDE -> BuyingGuideWebViewFragment().apply { arguments = extras }

            else -> VideosListFragment().apply { arguments = extras }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val title = when (position) {
            TAB_PRODUCTS_LIST -> context.getString(R.string.title_all_ratings)

            TAB_BUYING_GUIDE -> context.getString(R.string.title_buying_guide)

            TAB_VIDEOS -> context.getString(R.string.title_videos)

            else -> ""
        }

        // The span covers the whole title; for an unmatched position the title is empty and the
        // span has zero length.
        return SpannableString(title).apply {
            setSpan(CustomTypefaceSpan(TypefacesUtils.getTypefaceByAssetsPath(context, R.string.averta_bold)), 0, this.length, 0)
        }
    }

    /**
     * Must match the number of tab constants above.
     */
    override fun getCount(): Int = 3

}
