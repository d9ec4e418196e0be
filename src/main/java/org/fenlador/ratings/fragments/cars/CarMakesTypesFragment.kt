/*
 * Shows one of two child lists, car makes or car types, in one container and switches between them
 * with a switch and two tab labels; unchecked means types and checked means makes. onViewCreated
 * resets the switch and rebuilds both children, with makes hidden. onStart attaches the click and
 * checked-change listeners and onStop removes them. Each switch change runs one hide/show
 * transaction, updates the tab highlights and logs which list is viewed.
 */
package org.fenlador.ratings.fragments.cars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import org.fenlador.ratings.R
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.FragmentCarsMakesTypesBinding
import org.fenlador.ratings.utils.setNullOnClickListener
import org.koin.android.ext.android.inject

class CarMakesTypesFragment : Fragment(),
        CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access goes through safe
     * calls.
     */
    var binding: FragmentCarsMakesTypesBinding? = null

    val analytics: Analytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCarsMakesTypesBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so it is non-null here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // reset switcher to make type mode //
        binding?.switchCarsList?.isChecked = false
        binding?.apply {
            textTabByType.isSelected = true
            textTabByBrand.isSelected = false
        }
        // fragments configure //
        childFragmentManager.beginTransaction().apply {
            // remove all previous fragments //
            childFragmentManager.fragments.forEach { remove(it) }
            // add makes //
            CarMakesListFragment()
                    .let {
                        add(R.id.frame_cars_lists_container, it, CarMakesListFragment.TAG)
                        // Makes starts hidden because the switch was just reset to unchecked,
                        // which means types.
                        hide(it)
                    }
            // add types //
            CarTypesListFragment()
                    .let { add(R.id.frame_cars_lists_container, it, CarTypesListFragment.TAG) }

        }.commit()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        childFragmentManager.beginTransaction().apply {
            // apply animations //
            setCustomAnimations(
                    if (isChecked) R.anim.right_slide_in else R.anim.left_slide_in,
                    if (isChecked) R.anim.left_slide_out else R.anim.right_slide_out
            )
            // take fragments //
            if (isChecked) {
                // Checked: types slides out and makes slides in. Children are found by the tags
                // given when they were added in onViewCreated.
                hide(childFragmentManager.findFragmentByTag(CarTypesListFragment.TAG) ?: Fragment())
                show(childFragmentManager.findFragmentByTag(CarMakesListFragment.TAG) ?: Fragment())
            } else {
                hide(childFragmentManager.findFragmentByTag(CarMakesListFragment.TAG) ?: Fragment())
                show(childFragmentManager.findFragmentByTag(CarTypesListFragment.TAG) ?: Fragment())
            }
        }.commit()
        // set tab selectors //
        binding?.apply {
            textTabByType.isSelected = !isChecked
            textTabByBrand.isSelected = isChecked
        }
        // analytics //
        trackAnalytics()
    }

    private fun trackAnalytics() {
        // Reads the switch rather than taking a parameter, so it works both from onCheckedChanged
        // and from onResume.
        if (binding?.switchCarsList?.isChecked == true) {
            analytics.carMakesListViewed()
        } else {
            analytics.carTypesListViewed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the current list again each time the screen comes back, not only when the switch
        // changes.
        trackAnalytics()
    }

    override fun onStart() {
        super.onStart()
        binding?.textTabByType?.setOnClickListener { binding?.switchCarsList?.isChecked = false }
        binding?.textTabByBrand?.setOnClickListener { binding?.switchCarsList?.isChecked = true }
        binding?.switchCarsList?.setOnCheckedChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Detaching in onStop mirrors onStart, so no switch change can start a child transaction
        // while the fragment is stopped.
        binding?.textTabByType?.setNullOnClickListener()
        binding?.textTabByBrand?.setNullOnClickListener()
        binding?.switchCarsList?.setOnCheckedChangeListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
