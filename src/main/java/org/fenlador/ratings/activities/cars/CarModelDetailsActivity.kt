/*
 * Shows one car model's details on a two-page tabbed pager, set up from the launch intent's model
 * id, title and starting tab, and closes with an error alert when no usable id arrives. Two result
 * listeners link it to the app router: each is built in onStart, registered in onResume, removed
 * in onPause and dropped in onStop, so router results reach the screen only while it is in front.
 * One listener jumps to the used page; the other asks disableTabsIfRequired to read the view
 * model's two flags and then lock the pager or close the screen. Gallery results that come back as
 * activity results are relayed to the router, and the menu toggles the saved state through the
 * view model.
 */
package org.fenlador.ratings.activities.cars

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.cars.CarsModelDetailsFragmentAdapter
import org.fenlador.ratings.databinding.ActivityCarsModelsByMakeBinding
import org.fenlador.ratings.navigation.ResultListener
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.spanMenuItems
import org.fenlador.ratings.utils.tabsSwitchingEnabled
import org.fenlador.ratings.viewmodels.CarModelDetailsViewModel
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Model details: page 0 is the selected (new) model year, page 1 the used years. A page with
 * nothing left to show gets locked out.
 */
class CarModelDetailsActivity : BaseActivity() {
    /**
     * Set in onCreate before anything else reads it, including on the failure path, which returns
     * only after setContentView.
     */
    private lateinit var binding: ActivityCarsModelsByMakeBinding
    /**
     * Resolved lazily by Koin on first access; it supplies the two page flags and the saved state.
     */
    private val carModelDetailsViewModel: CarModelDetailsViewModel by viewModel()

    /**
     * Non-null only between onStart and onStop; the !! in onResume relies on onStart having run
     * first, which the Android lifecycle ensures.
     */
    private var showOlderModelsResultListener: ResultListener? = null
    private var tabsStateCheckRequestedResultListener: ResultListener? = null

    /**
     * A missing extra reads as 0, which closes the screen.
     */
    private val modelId: Long by lazy { intent.getLongExtra(KEY_MODEL_ID, 0) }
    /**
     * Shown in the toolbar and passed to analytics on each resume; it is empty when the extra is
     * missing.
     */
    private val title: String by lazy { intent.getStringExtra(KEY_TITLE) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCarsModelsByMakeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The return skips all toolbar and pager setup, so the screen keeps its blank layout until
        // the router closes it.
        if (modelId == 0L) {
            appRouter.apply {
                exit()
                navigatorHolder.removeNavigator()
                showAlertMessage(R.string.error, R.string.alert_message_cannot_open_model_year)
            }
            return
        }

        binding.toolbarTitle.text = title
        // A limit of 2 keeps pages up to two positions from the current one alive, so with two
        // pages neither is rebuilt when switching.
        binding.viewPager.offscreenPageLimit = 2
        // Both pages get the launching extras (model id, model year id) as their arguments.
        binding.viewPager.adapter = CarsModelDetailsFragmentAdapter(this, intent.extras!!, supportFragmentManager)
        binding.tabs.setupWithViewPager(binding.viewPager)
        // Without the extra the screen opens on the new model year page.
        binding.viewPager.currentItem = intent.getIntExtra(KEY_SELECTED_TAB, CarsModelDetailsFragmentAdapter.TAB_NEW)
    }

    /**
     * Locks the pager on the one page that still has content; with neither, the screen closes.
     */
    internal fun disableTabsIfRequired() {
        // A flag whose value is still null counts as false, the same as false. Example: noNew =
        // true and noUsed = false selects TAB_USED, then turns off swiping and tab switching so
        // the user stays there. Both false leave the pager unchanged, and nothing here unlocks a
        // pager that was locked earlier.
        val noNew = carModelDetailsViewModel.noMoreNewModelYear.value == true
        val noUsed = carModelDetailsViewModel.noMoreUsedYears.value == true
        // Exits the router, detaches the navigator, then queues the alert, in the same order as
        // the failure path in onCreate.
        if (noNew && noUsed) {
            appRouter.exit()
            navigatorHolder.removeNavigator()
            appRouter.showAlertMessage(R.string.error, R.string.alert_message_cannot_open_model_year)
        } else if (noNew || noUsed) {
            binding.viewPager.currentItem = if (noNew) CarsModelDetailsFragmentAdapter.TAB_USED else CarsModelDetailsFragmentAdapter.TAB_NEW
            binding.viewPager.swipeEnabled = false
            binding.tabs.tabsSwitchingEnabled(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Created on start and dropped on stop; registered with the router only while resumed.
        showOlderModelsResultListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                binding.viewPager.currentItem = CarsModelDetailsFragmentAdapter.TAB_USED
            }
        }
        tabsStateCheckRequestedResultListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                disableTabsIfRequired()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        showOlderModelsResultListener = null
        tabsStateCheckRequestedResultListener = null
    }

    override fun onResume() {
        super.onResume()
        // The two result codes registered here are the same two removed in onPause.
        appRouter.setResultListener(Screen.ResultCodes.RESULT_MODEL_DETAILS_SHOW_OLDER_MODELS, showOlderModelsResultListener!!)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_MODEL_DETAILS_TABS_STATE_CHECK_REQUESTED, tabsStateCheckRequestedResultListener!!)
        analytics.modelDetailsViewed(title)
    }

    override fun onPause() {
        super.onPause()
        appRouter.removeResultListener(Screen.ResultCodes.RESULT_MODEL_DETAILS_SHOW_OLDER_MODELS)
        appRouter.removeResultListener(Screen.ResultCodes.RESULT_MODEL_DETAILS_TABS_STATE_CHECK_REQUESTED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery results are forwarded to the router only when the expected extra is present.
        if (requestCode == Screen.RequestCodes.REQUEST_GALLERY_VIDEOS_VIEWED) {
            data?.let { intent ->
                if (intent.hasExtra("play_stopped_at_position")) {
                    // The 0 default applies only if the extra is stored under another type, since
                    // presence is checked first.
                    appRouter.consumeResult(Screen.ResultCodes.RESULT_GALLERY_VIDEO_LAST_VIEWED, intent.getIntExtra("play_stopped_at_position", 0))
                }
            }
        } else if (requestCode == Screen.RequestCodes.REQUEST_GALLERY_FULLSCREEN_IMAGES_VIEWED) {
            data?.let { intent ->
                if (intent.hasExtra(".selected_item")) {
                    appRouter.consumeResult(Screen.ResultCodes.RESULT_GALLERY_FULLSCREEN_IMAGE_LAST_VIEWED, intent.getIntExtra(".selected_item", 0))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.apply {
            // "lose" for a saved model and "save" otherwise; invalidateOptionsMenu swaps them.
            if (carModelDetailsViewModel.checkIfCarModelIsSaved(modelId)) {
                inflate(R.menu.menu_lose, menu)
            } else {
                inflate(R.menu.menu_save, menu)
            }
        }
        spanMenuItems(menu)
        // Returning true lets the menu be displayed.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_save -> {
                // Marks the model saved, then rebuilds the menu so "save" is replaced by "lose";
                // the lose branch does the reverse.
                carModelDetailsViewModel.markCarModelSaved(modelId, true)
                invalidateOptionsMenu()
                true
            }
            R.id.menu_lose -> {
                carModelDetailsViewModel.markCarModelSaved(modelId, false)
                invalidateOptionsMenu()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Intent extra keys this screen reads; a caller that launches it must use them.
         */
        const val KEY_MODEL_ID = "model_id"
        const val KEY_TITLE = "model_details_title"
        const val KEY_SELECTED_TAB = "selected_tab"
    }
}
