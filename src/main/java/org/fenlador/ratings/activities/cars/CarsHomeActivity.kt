/*
 * Hosts a tabbed pager of car fragments supplied by CarsHomeFragmentAdapter. onCreate attaches the
 * adapter and builds the tabs from it. The activity listens to page changes only between onStart
 * and onStop, and its three page callbacks are empty. Each resume reports the fixed cars franchise
 * id to analytics.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.cars.CarsHomeFragmentAdapter
import org.fenlador.ratings.databinding.ActivityPagerWithTabsBinding

class CarsHomeActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    private lateinit var binding: ActivityPagerWithTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPagerWithTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The pager keeps up to three pages on each side of the current one alive instead of
        // recreating their fragments.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = CarsHomeFragmentAdapter(this@CarsHomeActivity, supportFragmentManager)
        // The tabs are created from the adapter's pages and stay in sync with swipes.
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.viewPager.currentItem = 0
    }

    override fun onStart() {
        super.onStart()
        // Removed again in onStop, so the listener is never registered twice.
        binding.viewPager.addOnPageChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.viewPager.removeOnPageChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        analytics.franchiseSelected(CARS_FRANCHISE_ID)
    }

    /**
     * Required by ViewPager.OnPageChangeListener; this and the next two callbacks do nothing.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    companion object {
        /**
         * The id passed to analytics.franchiseSelected on every resume.
         */
        private const val CARS_FRANCHISE_ID: Long = 28934
    }
}
