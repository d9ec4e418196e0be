/*
 * Shows a tabbed pager of brand lists and reports an analytics event for whichever page is on
 * screen. onCreate builds the pager and links the tabs to it. onStart and onStop add and remove
 * the page listener, so selection events arrive only while the activity is started. onResume
 * reports the current page, and onPageSelected reports each later switch through trackPageEvent.
 */
package org.fenlador.ratings.activities

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.BrandsPageFragmentAdapter
import org.fenlador.ratings.databinding.ActivityPagerWithTabsBinding

class BrandsActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    private lateinit var binding: ActivityPagerWithTabsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPagerWithTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitle.text = getString(R.string.title_activity_brands)

        // Keeps pages up to two positions away from the current one alive instead of rebuilding
        // them on each swipe.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = BrandsPageFragmentAdapter(this, supportFragmentManager)
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.viewPager.currentItem = 0
    }

    /* page change */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        trackPageEvent(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
    /* page change */

    override fun onStart() {
        super.onStart()
        binding.viewPager.addOnPageChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.viewPager.removeOnPageChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        trackPageEvent(binding.viewPager.currentItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter and tabs so the pager no longer holds them once the activity is
        // destroyed.
        binding.viewPager.adapter = null
        binding.tabs.removeAllTabs()
    }

    /**
     * Only positions 0 and 1 map to events; any other position reports nothing.
     */
    private fun trackPageEvent(position: Int) {
        when (position) {
            0 -> analytics.brandsList()
            1 -> analytics.carMakesListViewed()
        }
    }
}
