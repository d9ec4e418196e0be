/*
 * Backs a two-tab pager in which page 0 is the product brand list and page 1 is the car makes
 * list. Each page title is drawn entirely in the bold typeface. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed; the others
 * stay started.
 */
package org.fenlador.ratings.adapters

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.fenlador.ratings.R
import org.fenlador.ratings.fragments.BrandsListFragment
import org.fenlador.ratings.fragments.cars.CarMakesListFragment
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils

class BrandsPageFragmentAdapter(val context: Context, fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val TAB_PRODUCTS = 0
        const val TAB_CARS = 1
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 yields the car makes fragment. The arguments flag puts that
        // fragment in its simple mode.
        return if (position == 0) {
            BrandsListFragment()
        } else {
            val fragment = CarMakesListFragment()
            val bundle = Bundle()
            bundle.putBoolean("simple_mode_is_on", true)
            fragment.arguments = bundle
            fragment
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val title = if (position == 0) {
            context.getString(R.string.fragment_title_products)
        } else {
            context.getString(R.string.fragment_title_car_makes)
        }
        val spannableString = SpannableString(title)
        // The span runs from 0 to the full length, so the whole title uses the font.
        spannableString.setSpan(CustomTypefaceSpan(TypefacesUtils.getTypefaceByAssetsPath(context, R.string.averta_bold)), 0, spannableString.length, 0)
        return spannableString
    }

    override fun getCount(): Int {
        // Fixed at two, matching TAB_PRODUCTS and TAB_CARS.
        return 2
    }
}
