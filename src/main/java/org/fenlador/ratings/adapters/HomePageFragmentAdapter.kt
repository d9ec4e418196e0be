/*
 * Supplies the two pages of a tabbed pager, featured categories at position 0 and A-Z categories
 * at position 1, with titles drawn in a bold asset typeface. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is moved to the resumed
 * state.
 */
package org.fenlador.ratings.adapters

import android.content.Context
import android.text.SpannableString

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import org.fenlador.ratings.R
import org.fenlador.ratings.fragments.AtoZCategoriesFragment
import org.fenlador.ratings.fragments.FeaturedCategoriesFragment
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils

class HomePageFragmentAdapter constructor(val context : Context,
                                          fragmentManager : FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val TAB_FEATURED = 0
        const val TAB_A_2_Z = 1
    }

    /**
     * Any position other than TAB_FEATURED yields the A-Z fragment; a new instance is made each
     * time the pager asks.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == TAB_FEATURED)
            FeaturedCategoriesFragment()
        else
            AtoZCategoriesFragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val fragmentName = if (position == TAB_FEATURED)
            context.getString(R.string.fragment_title_featured)
        else
            context.getString(R.string.fragment_title_all_a_z)

        val s = SpannableString(fragmentName)
        // The span covers the whole title, from 0 to its length, with no span flags.
        s.setSpan(CustomTypefaceSpan(context.run { TypefacesUtils.getTypefaceByAssetsPath(this, R.string.averta_bold) } ), 0, s.length, 0)

        return s
    }

    /**
     * Fixed at two, matching TAB_FEATURED and TAB_A_2_Z.
     */
    override fun getCount(): Int = 2
}
