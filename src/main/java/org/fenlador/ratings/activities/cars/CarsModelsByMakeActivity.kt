/*
 * Shows a make's car models in a tabbed pager and locks it onto whichever page has data, leaving
 * the screen when neither does. When a make id is passed, onCreate starts a models request. Each
 * emission of that request runs disableTabsIfRequired, and so does each tabs-state-check result
 * the router delivers while the screen is resumed. That method clears isNewTabAvailable or
 * isUsedTabAvailable, and onPageSelected reads those flags to push the pager back. backWithMessage
 * uses isExiting so the screen is left only once.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.cars.CarsModelsByMakeFragmentAdapter
import org.fenlador.ratings.databinding.ActivityPagerWithTabsBinding
import org.fenlador.ratings.navigation.ResultListener
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.tabsSwitchingEnabled
import org.fenlador.ratings.viewmodels.CarsModelsViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class CarsModelsByMakeActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    private lateinit var binding: ActivityPagerWithTabsBinding

    companion object {
        const val KEY_MAKE_NAME = "selected_make_name"
    }

    /**
     * Built in onStart and cleared in onStop; onResume relies on it with !!, which holds because
     * onStart always runs before onResume.
     */
    private var onTabsStateCheckRequestedResultListener: ResultListener? = null
    private val carsModelsViewModel: CarsModelsViewModel by viewModel()
    /**
     * 0 means no make id was passed, so no request is started and the title is not replaced.
     */
    private var makeId: Long = 0
    /**
     * Both availability flags start true and are only ever set to false here, so a disabled page
     * stays disabled for the life of the activity.
     */
    private var isNewTabAvailable = true
    private var isUsedTabAvailable = true
    /**
     * Several callbacks can report empty data in a row; this flag makes every call after the first
     * do nothing.
     */
    private var isExiting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPagerWithTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.text = intent.extras?.getString(KEY_MAKE_NAME)
            ?: getString(R.string.title_activity_models_by_make)

        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter =
            CarsModelsByMakeFragmentAdapter(this,
                intent.extras!!,
                supportFragmentManager)
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.viewPager.currentItem = 0
        binding.viewPager.addOnPageChangeListener(this)

        makeId = intent.getLongExtra("make_id_for_models", 0L)
        if (makeId != 0L) {
            observeModelsRequest(carsModelsViewModel.loadModelsIfNeeded())
            binding.toolbarTitle.text = carsModelsViewModel.getMakeName(makeId)

        }
    }

    private fun observeModelsRequest(liveData: LiveData<ResponseEntity>) {
        liveData.observe(this, LiveDataObserver(this) { activity, entity ->
            activity.disableTabsIfRequired()
            if (entity == null) return@LiveDataObserver
            // Nothing loaded and no fetch in progress: leave the screen
            if (entity.isEmpty() && !entity.isFetch) {
                activity.backWithMessage()
            }
        })
    }

    internal fun disableTabsIfRequired() {
        // This branch acts only while swiping is still enabled, so it runs at most once. With no
        // new models it moves to page 1 and locks the pager. If used models are also missing, it
        // exits at once.
        if (!carsModelsViewModel.gotNewModelsToDisplay(makeId)) {
            if (binding.viewPager.swipeEnabled) {
                synchronized(this) {
                    isNewTabAvailable = false
                }
                binding.viewPager.currentItem = 1
                binding.viewPager.swipeEnabled = false
                binding.tabs.tabsSwitchingEnabled(false)
                if (!carsModelsViewModel.gotUsedModelsToDisplay(makeId)) {
                    backWithMessage()
                }
                return
            }
        }

        // Reached when new models exist or the pager is already locked.
        if (!carsModelsViewModel.gotUsedModelsToDisplay(makeId)) {
            // The new page is already disabled and the used page is now empty too, so nothing is
            // left to show.
            if (!isNewTabAvailable) {
                synchronized(this) {
                    isUsedTabAvailable = false
                }
                backWithMessage()
                return
            }
            if (binding.viewPager.swipeEnabled) {
                synchronized(this) {
                    isUsedTabAvailable = false
                }
                binding.viewPager.currentItem = 0
                // The pager, the scroll offset and the tab indicator are all reset to page 0 so
                // they agree before switching is turned off.
                binding.viewPager.scrollTo(0, 0)
                binding.viewPager.swipeEnabled = false
                binding.tabs.setScrollPosition(0, 0f, true)
                binding.tabs.tabsSwitchingEnabled(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        onTabsStateCheckRequestedResultListener = object : ResultListener {
            override fun onResult(resultData: Any?) = disableTabsIfRequired()
        }
    }

    override fun onStop() {
        super.onStop()
        onTabsStateCheckRequestedResultListener = null
    }

    override fun onResume() {
        super.onResume()
        appRouter.setResultListener(Screen.ResultCodes.RESULT_MODEL_BY_MAKE_TABS_STATE_CHECK_REQUESTED,
            onTabsStateCheckRequestedResultListener!!)
        // The analytics call gets the literal text "null" when the view model has no name for the
        // make.
        analytics.carMakeSelected(carsModelsViewModel.getMakeName(makeId) ?: "null")
    }

    override fun onPause() {
        super.onPause()
        appRouter.removeResultListener(Screen.ResultCodes.RESULT_MODEL_BY_MAKE_TABS_STATE_CHECK_REQUESTED)
    }

    internal fun backWithMessage() {
        if (isExiting) return
        isExiting = true
        appRouter.exit()
        navigatorHolder.removeNavigator()
        appRouter.showInfoMessage(R.string.error, R.string.message_cannot_load_models)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending model requests are cancelled once this screen is destroyed.
        carsModelsViewModel.cancelAllModels()
        binding.viewPager.clearOnPageChangeListeners()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * When the selected page is disabled, the pager is moved to the other page. If both pages are
     * disabled, the screen is left instead.
     */
    override fun onPageSelected(position: Int) {
        synchronized(this) {
            if (!isNewTabAvailable) {
                binding.viewPager.currentItem = 1
                synchronized(this) {
                    if (!isUsedTabAvailable) {
                        backWithMessage()
                        return
                    }
                }
            }
        }
        synchronized(this) {
            if (!isUsedTabAvailable) {
                binding.viewPager.currentItem = 0
            }
        }
    }
}
