/*
 * Builds a two-page pager over one make's models, where position 0 gives a new-models list
 * fragment and every other position gives a used-models list fragment, each handed the same extras
 * bundle as its arguments. Page titles come from the matching string resource, wrapped in a span
 * that applies the bold typeface loaded from assets.
 */
package org.fenlador.ratings.adapters.cars

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.fenlador.ratings.R
import org.fenlador.ratings.fragments.cars.NewModelsListFragment
import org.fenlador.ratings.fragments.cars.UsedModelsListFragment
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils

class CarsModelsByMakeFragmentAdapter(private val context: Context, private val extras: Bundle, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Each call creates a fresh fragment, and both branches assign the same extras
            // instance as arguments.
            TAB_NEW -> NewModelsListFragment().apply { arguments = extras }
            else -> UsedModelsListFragment().apply { arguments = extras }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val stringResId =
            if (position == TAB_NEW) R.string.fragment_title_models_new else R.string.fragment_title_models_used

        val spannableString = SpannableString(context.getString(stringResId))
        // The span runs from 0 to the full length with flags 0, so the whole title gets the bold
        // face.
        spannableString.setSpan(
            CustomTypefaceSpan(TypefacesUtils.getTypefaceByAssetsPath(context, R.string.averta_bold)),
            0,
            spannableString.length,
            0
        )
        return spannableString
    }

    /**
     * A count of 2 limits positions to TAB_NEW and TAB_USED, and the else branch of getItem serves
     * TAB_USED.
     */
    override fun getCount() = 2

    companion object {
        const val TAB_NEW = 0
        const val TAB_USED = 1
    }
}
