/*
 * Hosts a swipeable set of product-list pages with a right-side filter drawer and a compare action
 * mode, and links them to the page fragments through `appRouter` result codes. Launch extras pick
 * the brand or category, saved mode and start tab; `onCreate` builds the filter helper, pager and
 * title. Listeners are created in `onStart`, registered in `onResume`, unregistered in `onPause`
 * and nulled in `onStop`, so registration always happens after creation. Fragments ask for drawer
 * lock, filter rebuild, action mode or swipe changes by result code, and the activity replies with
 * `RESULT_FILTER_UPDATED_VALUES_RESPONSE` carrying `filterHandlersMap`.
 */
package org.fenlador.ratings.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference
import kotlin.collections.listOf
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.ProductsPageFragmentAdapter
import org.fenlador.ratings.databinding.ActivityProductsBinding
import org.fenlador.ratings.filter.FilterGroupSubItem
import org.fenlador.ratings.filter.FilterListItem
import org.fenlador.ratings.filter.FilterSignInItem
import org.fenlador.ratings.filter.ProductsListFilterHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.ResultListener
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.FilterItemClickListener
import org.fenlador.ratings.ui.ProductFilterView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.utils.spanMenuItems
import org.fenlador.ratings.utils.tabsSwitchingEnabled
import org.fenlador.ratings.viewmodels.BrandsViewModel
import org.fenlador.ratings.viewmodels.CategoriesViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class ProductsActivity : BaseActivity(), FilterItemClickListener, ProductFilterView.FilterResetListener,
    ViewPager.OnPageChangeListener, DrawerLayout.DrawerListener {

    /**
     * Nothing in this class sets it to true, so the last-viewed branches in the menu, title and
     * pager setup follow its false value.
     */
    private var isLastViewedMode: Boolean = false

    private lateinit var binding: ActivityProductsBinding

    private val databaseRealm: DatabaseRealm by inject()
    private val brandsViewModel: BrandsViewModel by viewModel()
    private val categoryViewModel: CategoriesViewModel by viewModel()

    /**
     * A missing extra gives 0L, and 0L means "no brand": analytics and the title then fall back to
     * the category.
     */
    private val brandId by lazy { intent.extras?.getLong("brand_id") ?: 0L }
    private val categoryId by lazy { intent.extras?.getLong("parent_product_category_id") ?: 0L }
    /**
     * Saved mode adds a "Saved " prefix to the title and is passed on to the filter helper.
     */
    private val isSavedMode by lazy { intent.extras?.getBoolean("saved_mode", false) ?: false }
    /**
     * When true the pager opens on page 1 instead of page 0.
     */
    private val toBG by lazy { intent.extras?.getBoolean("to_bg_tab", false) ?: false }
    /**
     * Only set by `setupTitle`, which `onCreate` runs before `onStart`, so the product-list
     * analytics event in `onStart` can read it. It stays null when a brand id is present.
     */
    private var category: String? = null

    private lateinit var filterHelper: ProductsListFilterHelper

    /**
     * Each listener stays null outside the `onStart`..`onStop` window. `onPageSelected` and
     * `onFilterReset` use safe calls, so they do nothing while it is null.
     */
    private var filterLockRequestedListener: ResultListener? = null
    private var filterUpdatedRequestedListener: ResultListener? = null
    private var actionModeToggleListener: ResultListener? = null
    private var pagerSwipeStateListener: ResultListener? = null
    /**
     * Created once with this activity and reused for every action mode that
     * `actionModeToggleListener` starts.
     */
    private val actionModeCallBack: SimpleActionModeCallback = SimpleActionModeCallback(this)

    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        // Needs the user's signed-in state, which the helper uses when building the filter items.
        filterHelper = ProductsListFilterHelper(brandId, userRepository.getUserSignedState(), isSavedMode)

        binding = ActivityProductsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupPager()
        setupTitle()
    }

    override fun onFilterReset() {
        filterHelper.resetFilter()
        // The value 0 is ignored: the listener always rebuilds the filter items for `categoryId`
        // and publishes the updated handlers map.
        filterUpdatedRequestedListener?.onResult(0)
        trackFilterAnalytics()
    }

    override fun onFilterItemClicked(filterItem: FilterListItem) {
        if (filterItem is FilterGroupSubItem) {
            // Changes the helper's state for the clicked sub item. The reset button is enabled
            // only when some value differs from the defaults.
            filterHelper.handleItemClick(filterItem, binding.filterView)
            binding.filterView.resetButton.isEnabled = !filterHelper.isAllDefaults()
            // Sends the current handler map to any registered consumer so the pages can apply the
            // new filter.
            appRouter.consumeResult(Screen.ResultCodes.RESULT_FILTER_UPDATED_VALUES_RESPONSE, filterHelper.filterHandlersMap)
            trackFilterAnalytics()
        } else if (filterItem is FilterSignInItem) {
            appRouter.navigateTo(Screen.Common.SignInActivity())
        }
    }

    private fun trackFilterAnalytics() {
        // Uses the brand name when `brandId` is non-zero, or else the category path. "brand-null"
        // or "category-null" is sent when the lookup finds nothing. The realm is closed when `use`
        // ends.
        databaseRealm.getRealmRatings().use { realm ->
            analytics.filter(
                if (brandId != 0L) brandsViewModel.getBrand(brandId, realm)?.brandName ?: "brand-null"
                else categoryViewModel.getCategory(categoryId, realm)?.path ?: "category-null"
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!isLastViewedMode) {
            // Page 0 gets the product-details menu and every other page gets the main action-bar
            // menu. `onPageSelected` calls `invalidateOptionsMenu` so the menu follows the page.
            if (binding.viewPager.currentItem == 0) menuInflater.inflate(R.menu.menu_product_details, menu)
            else menuInflater.inflate(R.menu.menu_main_actionbar, menu)
        } else menuInflater.inflate(R.menu.menu_main_actionbar, menu)
        spanMenuItems(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                binding.drawerLayoutProducts.openDrawer(binding.filterView)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back first closes an open filter drawer and only leaves the screen when the drawer was
        // already closed.
        if (!closeFilter()) {
            super.onBackPressed()
        }
    }

    private fun closeFilter(): Boolean {
        if (binding.drawerLayoutProducts.isDrawerOpen(binding.filterView)) {
            binding.drawerLayoutProducts.closeDrawer(binding.filterView)
            return true
        } else return false
    }

    // region LifeCycle
    override fun onResume() {
        super.onResume()
        // These registrations pair one-to-one with the removals in `onPause`, so the views never
        // call back into a paused activity.
        binding.viewPager.addOnPageChangeListener(this)
        binding.filterView.setFilterItemClickListener(this)
        binding.filterView.setFilterResetListener(this)
        binding.drawerLayoutProducts.addDrawerListener(this)
        // Registers the listeners built in `onStart`. Because `onStart` always runs before
        // `onResume`, they are non-null here.
        setResultListeners()
    }

    override fun onPause() {
        super.onPause()
        removeResultListeners()
        binding.viewPager.removeOnPageChangeListener(this)
        binding.filterView.setFilterItemClickListener(null)
        binding.filterView.setFilterResetListener(null)
        binding.drawerLayoutProducts.removeDrawerListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done after `super.onDestroy()`, while `binding` is still set.
        binding.filterView.release()
    }
    // endregion

    // region Common Initialization
    private fun setupTitle() {
        databaseRealm.getRealmRatings().use { realm ->
            binding.toolbarTitle.text = when {
                // With a brand, the title is the brand category's group name looked up by
                // `categoryId`. Without a brand, a category "Phones" in saved mode gives "Saved
                // Phones".
                brandId != 0L -> brandsViewModel.getBrandCategory(categoryId, realm)?.productGroupName ?: ""
                !isLastViewedMode -> {
                    category = categoryViewModel.getCategory(categoryId, realm)?.productGroupName ?: ""
                    if (isSavedMode) "Saved $category" else category
                }
                else -> getString(R.string.title_activity_last_viewed)
            }
        }
    }

    private fun setupPager() {
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not recreated when the user swipes.
        binding.viewPager.offscreenPageLimit = 3

        binding.viewPager.adapter = ProductsPageFragmentAdapter(
            this, intent.extras ?: Bundle(), supportFragmentManager
        )
        binding.tabs.setupWithViewPager(binding.viewPager)

        if (toBG) {
            binding.viewPager.currentItem = 1
        } else {
            binding.viewPager.currentItem = 0
        }

        if (isLastViewedMode) {
            binding.tabs.doGone()
            binding.viewPager.swipeEnabled = false
        } else {
            binding.tabs.doVisible()
            binding.viewPager.swipeEnabled = true
        }
    }

    private fun setResultListeners() {
        // Passes the current listener fields. A null here means that code has no listener.
        appRouter.setResultListener(Screen.ResultCodes.RESULT_FILTER_LOCK_MODE_REQUESTED, filterLockRequestedListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_FILTER_UPDATE_REQUESTED, filterUpdatedRequestedListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_ACTION_MODE_TOGGLE, actionModeToggleListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_PAGER_SWIPE_STATE_SET, pagerSwipeStateListener)
    }

    private fun removeResultListeners() {
        // Removes by result code, so it needs the same four codes that `setResultListeners`
        // registers.
        intArrayOf(
            Screen.ResultCodes.RESULT_FILTER_LOCK_MODE_REQUESTED,
            Screen.ResultCodes.RESULT_FILTER_UPDATE_REQUESTED,
            Screen.ResultCodes.RESULT_ACTION_MODE_TOGGLE,
            Screen.ResultCodes.RESULT_PAGER_SWIPE_STATE_SET
        ).forEach { appRouter.removeResultListener(it) }
    }


    override fun onStart() {
        super.onStart()
        filterLockRequestedListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                // Only the unlocked and locked-closed values are applied. Any other Int or non-Int
                // is ignored.
                if (resultData is Int && resultData in listOf(DrawerLayout.LOCK_MODE_UNLOCKED, DrawerLayout.LOCK_MODE_LOCKED_CLOSED)) {
                    binding.drawerLayoutProducts.setDrawerLockMode(resultData)
                }
            }
        }
        filterUpdatedRequestedListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                binding.filterView.setupItems(filterHelper.generateFilterForCategory(categoryId))
                appRouter.consumeResult(Screen.ResultCodes.RESULT_FILTER_UPDATED_VALUES_RESPONSE, filterHelper.filterHandlersMap)
            }
        }
        actionModeToggleListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                (resultData as? Boolean)?.let {
                    // A false value finishes the current action mode, if any. A true value starts
                    // one only when none is active, so repeated requests don't stack modes.
                    if (!it) actionMode?.finish()
                    else if (actionMode == null) {
                        binding.toolbar.startActionMode(actionModeCallBack)
                    }
                }
            }
        }
        pagerSwipeStateListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                (resultData as? Boolean)?.let {
                    binding.viewPager.swipeEnabled = it
                }
            }
        }
        // The category is empty for brand-based screens because `setupTitle` does not set it in
        // that case.
        analytics.askCrProductListViewed(category ?: "")
    }

    override fun onStop() {
        super.onStop()
        // Clearing the fields drops the references to anonymous objects that capture this
        // activity. `onPause` has already removed them from the router.
        filterLockRequestedListener = null
        filterUpdatedRequestedListener = null
        actionModeToggleListener = null
        pagerSwipeStateListener = null
    }

    private fun toggleDrawerLayouts(enable: Boolean) {
        // Locks or unlocks both the inherited drawer, if present, and the filter drawer, and turns
        // pager swiping on or off along with them.
        drawerLayout?.setDrawerLockMode(if (enable) DrawerLayout.LOCK_MODE_UNLOCKED
        else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayoutProducts.setDrawerLockMode(if (enable) DrawerLayout.LOCK_MODE_UNLOCKED
        else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.viewPager.swipeEnabled = enable
    }

    override fun onPageSelected(position: Int) {
        invalidateOptionsMenu()
        // The filter drawer can only be opened on page 0. On any other page it is locked closed.
        filterLockRequestedListener?.onResult(if (position == 0) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A compare result other than `RESULT_ADD`, including a cancel, is passed on as
        // `RESULT_COMPARE_CANCEL`. The product id array forwarded with `RESULT_ADD` may be null if
        // the extra is absent.
        if (requestCode == CategoriesActivity.REQUEST_CODE_COMPARE) {
            if (resultCode == Screen.ResultCodes.RESULT_ADD) {
                appRouter.consumeResult(resultCode, data?.getLongArrayExtra("extra_current_products_long_array"))
            } else {
                appRouter.consumeResult(Screen.ResultCodes.RESULT_COMPARE_CANCEL)
            }
        }
    }
    // endregion

    // region Data Loading
    fun onRefresh() {
        // Both reloads start together. Only the subcategory reload updates the filter view here.
        refreshSubcategories()
        refreshCategories()
    }

    // reloads the parent's categories when it has exactly one child category
    private fun refreshCategories() {
        databaseRealm.getRealmRatings().use { realm ->
            categoryViewModel.getParentCategory(categoryId, realm)?.let { category ->
                category.childCategories?.let {
                    if (it.size == 1) {
                        categoryViewModel.reloadCategories(category.id)
                    }
                }
            }
        }
    }

    private fun refreshSubcategories() {
        // The observer is bound to this activity's lifecycle and rebuilds the filter items on each
        // non-null emission.
        categoryViewModel.reloadSubcategories(categoryId).nonNullObserve(this) {
            binding.filterView.setupItems(filterHelper.generateFilterForCategory(categoryId))
        }
    }
    // endregion

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {}

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {}

    private class SimpleActionModeCallback(activity: ProductsActivity) : ActionMode.Callback {

        /**
         * A weak reference, so every callback does nothing and returns false once the activity has
         * been collected.
         */
        private val weakActivity: WeakReference<ProductsActivity> = WeakReference(activity)

        /**
         * Holds the status bar color from before the action mode so `onDestroyActionMode` can
         * restore it.
         */
        private var savedStatusBarColor = 0

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            weakActivity.get()?.let { activity ->
                MenuInflater(activity).inflate(R.menu.menu_compare_products, menu)
                // Storing the mode lets `actionModeToggleListener` finish it later, and stops it
                // from starting a second mode.
                activity.actionMode = mode
                activity.binding.viewPager.swipeEnabled = false
                activity.binding.tabs.tabsSwitchingEnabled(false)
                savedStatusBarColor = activity.window?.statusBarColor ?: 0
                val color = getColor(activity, R.color.cr_action_mode_bg_color)
                activity.window?.statusBarColor = color
                return true
            }
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            weakActivity.get()?.let { activity ->
                activity.toggleDrawerLayouts(false)
                // The click goes through the item's action view, so the compare request is sent
                // from here and not from `onActionItemClicked`.
                menu?.findItem(R.id.menu_compare)?.actionView?.setOnClickListener {
                    activity.appRouter.consumeResult(Screen.ResultCodes.RESULT_DO_COMPARE)
                }
                return true
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            weakActivity.get()?.let { activity ->
                activity.toggleDrawerLayouts(true)
                // Ending the mode in any way tells consumers the compare was cancelled. Clearing
                // `actionMode` lets the next toggle request start a new mode.
                activity.appRouter.consumeResult(Screen.ResultCodes.RESULT_COMPARE_CANCEL)
                activity.actionMode = null
                activity.binding.viewPager.swipeEnabled = true
                activity.binding.tabs.tabsSwitchingEnabled(true)
                activity.window?.statusBarColor = savedStatusBarColor
            }
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // Reports every item click as handled without acting on it. Compare clicks are already
            // handled by the action view listener set in `onPrepareActionMode`.
            return true
        }
    }
}
