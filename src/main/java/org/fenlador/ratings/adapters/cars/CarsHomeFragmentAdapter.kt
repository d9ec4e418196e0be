/*
 * Drives the three-tab cars home pager. getItem creates a new fragment for each tab index, and
 * getPageTitle wraps each title in a bold typeface span. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment reaches the resumed
 * state.
 */
package org.fenlador.ratings.adapters.cars

import android.content.Context
import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.fenlador.ratings.R
import org.fenlador.ratings.fragments.CarProductsCategoriesListFragment
import org.fenlador.ratings.fragments.cars.CarBuyingToolsFragment
import org.fenlador.ratings.fragments.cars.CarMakesTypesFragment
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils

class CarsHomeFragmentAdapter(val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val TAB_RATINGS = 0
        const val TAB_BUYING_TOOLS = 1
        const val TAB_PRODUCTS = 2
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            TAB_RATINGS -> CarMakesTypesFragment()
            TAB_BUYING_TOOLS -> CarBuyingToolsFragment()
            TAB_PRODUCTS -> CarProductsCategoriesListFragment()
            else -> Fragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        val title = SpannableString(
            when (position) {
                TAB_RATINGS -> context.getString(R.string.fragment_title_cars_ratings)
                TAB_BUYING_TOOLS -> context.getString(R.string.fragment_title_cars_buying_tools)
                else -> context.getString(R.string.fragment_title_cars_products)
            })
        // The span covers the whole title, from 0 to its length.
        title.setSpan(
            CustomTypefaceSpan(TypefacesUtils.getTypefaceByAssetsPath(context, R.string.averta_bold)),
            0, title.length, 0)
        return title
    }

    override fun getCount(): Int {
        // This must stay equal to the number of TAB_ constants, which are 0 to 2.
        return 3
    }
}
