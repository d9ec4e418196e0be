/*
 * Drives a two-tab pager for a car model, with new details and used years. Each getItem call
 * creates a new fragment whose arguments are the extras passed to the constructor. Titles get the
 * same bold typeface span as the home pager.
 */
package org.fenlador.ratings.adapters.cars

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.fenlador.ratings.R
import org.fenlador.ratings.fragments.cars.CarModelDetailsFragment
import org.fenlador.ratings.fragments.cars.CarUsedYearsFragment
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils

class CarsModelDetailsFragmentAdapter(val context: Context,
                                      val extras: Bundle,
                                      fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val TAB_NEW = 0
        const val TAB_USED = 1
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than TAB_NEW gets the used-years fragment.
        return if (position == TAB_NEW) {
            CarModelDetailsFragment().apply { arguments = extras }
        } else {
            CarUsedYearsFragment().apply { arguments = extras }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Every position other than TAB_NEW is titled as used.
        val title = SpannableString(if (position == TAB_NEW)
            context.getString(R.string.fragment_title_models_new) else context.getString(R.string.fragment_title_models_used))
        title.setSpan(
            CustomTypefaceSpan(TypefacesUtils.getTypefaceByAssetsPath(context, R.string.averta_bold)),
            0, title.length, 0)
        return title
    }

    override fun getCount(): Int {
        // This matches the two tab constants, 0 and 1.
        return 2
    }
}
