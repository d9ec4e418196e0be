/*
 * Displays the products of a category, of a brand, or the user's saved products in a RecyclerView.
 * The rows come from a Realm instance that is opened in onCreate and closed in onDestroy. initData
 * picks one of three routes: the saved list, a network fetch observed through LiveData when the
 * cached data is stale, or building straight from the cache. Each route ends in initList or
 * showSavedProducts, which create or refresh the adapter. Navigation results for compare
 * selection, item clicks, filter updates and swipe-refresh toggling reach ResultListener objects
 * that are built in onStart, registered with AppRouter on resume, removed on pause and nulled on
 * stop.
 */
package org.fenlador.ratings.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.CategoriesActivity
import org.fenlador.ratings.activities.ProductsActivity
import org.fenlador.ratings.adapters.ProductsListAdapter
import org.fenlador.ratings.adapters.ProductsListAdapterWithAskCr
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.filter.FilterGroupHandler
import org.fenlador.ratings.filter.ProductsListFilterHelper
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.ResultListener
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.utils.LiveDataResponseItemObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.viewmodels.ProductsViewModel
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.rootScope

/**
 * Shows the list of products for passed category. and saved state if required
 */
class ProductsListFragment : DefaultListFragment() {
    /**
     * Read from the arguments in onAttach, where 0 means no category was passed. It keys fetches,
     * cache queries, the ask-CR visibility check and analytics.
     */
    internal var categoryId: Long = 0
    val databaseRealm: DatabaseRealm by inject()
    val appRouter: AppRouter by inject()
    val sharedPreferencesHelper: SharedPreferencesHelper by inject()
    val userRepository: UserRepository by inject()
    val askCRHelper: AskCRHelper by inject()
    val analytics: Analytics by inject()
    /**
     * Valid only between onCreate, which opens it, and onDestroy, which closes it; every query in
     * this class runs through it.
     */
    internal lateinit var ratingsRealm: Realm
    val productsViewModel by viewModel<ProductsViewModel>()
    /**
     * A nonzero brand id makes setupAdapter use getFilteredProducts instead of the cache query,
     * and that branch is checked before saved mode.
     */
    private var brandId: Long = 0
    /**
     * In saved mode there are no network fetches, no online monitoring and no swipe refresh, the
     * ask-CR row is hidden, and the screen exits on resume if the list is empty.
     */
    private var isSavedMode = false
    /**
     * Calls initData on every signedState emission, so the list follows sign-in changes; it is
     * disposed in onDestroyView.
     */
    private var signedInDisposable: Disposable? = null
    private lateinit var adapter: ProductsListAdapterWithAskCr
    /**
     * Filter groups keyed by Int. The map starts empty and is replaced as a whole by
     * filterUpdatedItemsResponseListener, then read by applyFilter, setupAdapter and the compare
     * sort order.
     */
    private var filterMap: Map<Int, FilterGroupHandler> = mutableMapOf()
    /**
     * True while compare selection is active. In that state an item click toggles the item's
     * selection instead of opening its details, and swipe refresh stays disabled.
     */
    private var actionModeFlag = false
    /**
     * Holds a compare tooltip that was requested while the fragment was not visible to the user.
     * onResume runs it, and the runnable clears this field once it has shown.
     */
    private var retainedAlertRunnable: Runnable? = null

    /**
     * Results listeners
     */
    var compareCancelResultListener: ResultListener? = null
    /**
     * Each listener is null until initResultListeners runs in onStart, and it is reset to null in
     * onStop.
     */
    var compareStartResultListener: ResultListener? = null
    var compareDoCompareListener: ResultListener? = null
    var itemClickResultListener: ResultListener? = null
    var addCompareListener: ResultListener? = null
    var filterUpdatedItemsResponseListener: ResultListener? = null
    var swipeRefreshToggleListener: ResultListener? = null
    /**
     * Built lazily, so requireContext is only called on first show, which happens when a selection
     * beyond three items is refused.
     */
    private val tooltipTooMuchItems: TooltipDialog? by lazy {
        TooltipDialog.Builder(requireContext())
                .prepareNotificationTooltip()
                .setTitle(null)
                .showConfirmButton(false, null, null)
                .enableCloseButton(true)
                .setMessage(R.string.message_compare_not_more_than_three_items)
                .build()
    }

    /**
     * The confirm button sets compareTooltipShown, which stops showCompareTooltip from scheduling
     * this dialog again.
     */
    private val tooltipCompare: TooltipDialog? by lazy {
        TooltipDialog.Builder(requireContext())
                .prepareConfirmationTooltip()
                .setMessage(R.string.compare_tooltip_message, false)
                .setTitle(null)
                .enableCloseButton(false)
                .showConfirmButton(isEnabled = true, title = this.getText(R.string.ok_got_it), listener = { dialog, _ ->
                    sharedPreferencesHelper.compareTooltipShown = true
                })
                .setButtonsGravity(Gravity.RIGHT)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Realm has to exist before onViewCreated calls initData, which queries it.
        ratingsRealm = databaseRealm.getRealmRatings()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate, so these values are set before any data call. Missing
        // keys fall back to 0 or false.
        arguments?.let {
            categoryId = it.getLong("parent_product_category_id", 0)
            brandId = it.getLong("brand_id", 0)
            isSavedMode = it.getBoolean("saved_mode", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are created in onStart, which runs after this method, so the registration
        // that carries them is the one in onResume.
        setResultListeners()
        recyclerView?.contentDescription = TAG
        startUpload()
        signedInDisposable = userRepository.signedState.subscribe { initData() }
        // Called directly as well, so the list is built even if signedState does not emit on
        // subscription.
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        signedInDisposable?.dispose()
    }

    private fun initData() {
        when {
            isSavedMode -> {
                showSavedProducts()
                swipeRefresh?.isEnabled = false
            }
            // Fetches when the last fetch date of this category is old enough for
            // NetworkUtils.shouldFetch; otherwise the list is built from the cache.
            NetworkUtils.shouldFetch(getLastUpdateDate().toDate()) -> {
                startUpload()
                observeResults(productsViewModel.getProductsForCategory(categoryId))
            }
            else -> initList()
        }
    }

    /**
     * Actions to perform got data already in database
     */
    internal fun initList() {
        updateFilter()
        // The first pass creates the adapter. Later passes only refresh showAskCr and rely on
        // notifyDataSetChanged below to redraw.
        if (recyclerView?.adapter == null) setupAdapter() else {
            adapter.showAskCr = askCRHelper.isAskCRVisible(categoryId) && isSavedMode.not()
        }
        stopUpload()
        // Keeps swipe refresh off while compare mode is active, because a rebuild must not
        // re-enable it.
        if (actionModeFlag) swipeRefreshToggleListener?.onResult(false)
        recyclerView?.let { it.doAnimationAlpha(0f, 1f) }
        // Posted so the tooltip appears after the list has been laid out.
        recyclerView?.post { showCompareTooltip() }
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun connectionStateChanged(isConnected: Boolean) {
        // Data reloads only on the change from offline to online. super updates previousState
        // afterwards, so the check must come before that call.
        if (isConnected && previousState.not()) initData()
        super.connectionStateChanged(isConnected)
    }

    /**
     * Waiting for list data from network request
     */
    internal fun observeResults(data: LiveData<ResponseEntity>) {
        // Errors fall back to cached rows only while previousState is false. Otherwise the message
        // is shown. If a completed request leaves zero products for the category, the Realm is
        // refreshed before the list is built.
        data.observe(this, LiveDataResponseItemObserver(this,
                alertBlock = { parent, message -> if (parent.previousState.not()) parent.initList() else parent.showEmptyMessage(message) },
                execBlock = { parent ->
                    if (parent.productsViewModel.getProductsCount(parent.categoryId) <= 0) {
                        // Brings this Realm instance up to the latest committed version, so rows
                        // written elsewhere by the fetch are visible to the queries in initList.
                        parent.ratingsRealm.refresh()
                    }
                    parent.initList()
                }))
    }

    /**
     * Same steps as initList, minus the action-mode handling and notifyDataSetChanged, because
     * saved mode never fetches.
     */
    private fun showSavedProducts() {
        updateFilter()
        if (recyclerView?.adapter == null) setupAdapter() else {
            adapter.showAskCr = askCRHelper.isAskCRVisible(categoryId) && isSavedMode.not()
        }
        stopUpload()
        recyclerView?.let { recyclerView ->
            recyclerView.doAnimationAlpha(0f, 1f)
        }
        recyclerView?.post {
            showCompareTooltip()
        }
    }

    private fun setupAdapter() {
        // Example: a brand id of 5 in saved mode still takes the brand branch. The cache query
        // receives the signed-in state, or false when the fragment is detached.
        val items = when {
            brandId != 0L -> productsViewModel.getFilteredProducts(categoryId, ratingsRealm, filterMap)
            isSavedMode -> productsViewModel.getFilteredSavedProducts(categoryId, ratingsRealm, filterMap)
            else -> productsViewModel.getProductsFromCache(categoryId, ratingsRealm, if (context != null) userRepository.getUserSignedState() else false)
        }
        val categoryName = productsViewModel.getCategoryName(categoryId, ratingsRealm)
        // The ask-CR row shows only when AskCRHelper allows it for this category and the screen is
        // not in saved mode.
        adapter = ProductsListAdapterWithAskCr(items, getKoin().rootScope.get(), categoryName, showAskCr = askCRHelper.isAskCRVisible(categoryId) && isSavedMode.not())
        recyclerView?.setAdapter(adapter)
    }

    private fun updateFilter() {
        // Sends a filter-update request through the router without passing any value.
        appRouter.consumeResult(Screen.ResultCodes.RESULT_FILTER_UPDATE_REQUESTED)
    }

    private fun showCompareTooltip() {
        // Offered only while attached, to signed-in users who have not yet confirmed the tooltip.
        if (context != null && userRepository.getUserSignedState() && sharedPreferencesHelper.compareTooltipShown.not()) {
            retainedAlertRunnable = Runnable {
                tooltipCompare?.show()
                retainedAlertRunnable = null
            }
            // If the fragment is hidden, the runnable stays stored until onResume runs it.
            if (userVisibleHint) retainedAlertRunnable?.run()
        }
    }

    override fun getLastUpdateDate(): DateTime {
        // The stored fetch date is converted to a Joda DateTime through its millisecond value.
        return DateTime(productsViewModel.getLastFetchDate(categoryId, ratingsRealm).time)
    }

    override fun onRefresh() {
        super.onRefresh()
        startUpload()
        // Uses the same observer path as initData, but with reloadProducts. The host is also told
        // to refresh when it is a ProductsActivity.
        observeResults(productsViewModel.reloadProducts(categoryId))
        (activity as? ProductsActivity)?.onRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Listeners are rebuilt on every start because onStop nulls them.
        initResultListeners()
    }

    override fun onStop() {
        super.onStop()
        addCompareListener = null
        itemClickResultListener = null
        compareStartResultListener = null
        compareCancelResultListener = null
        compareDoCompareListener = null
        filterUpdatedItemsResponseListener = null
        swipeRefreshToggleListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        productsViewModel.cancelProducts()
        // Any pending product requests are cancelled before the Realm closes; ratingsRealm must
        // not be touched after this.
        ratingsRealm.close()
    }

    override fun onStartUpload() {
        super.onStartUpload()
        // Hides the no-match alert while loading.
        toggleAlertView(false)
    }

    override fun onStopUpload() {
        super.onStopUpload()
        // When loading ends, the filtered query replaces the adapter data and decides whether the
        // alert shows.
        applyFilter()
    }

    override fun onResume() {
        super.onResume()
        if (isSavedMode.not()) {
            // Paired with stopOnlineMonitoring in onPause; the monitoring drives
            // connectionStateChanged.
            startOnlineMonitoring()
        }
        setResultListeners()
        // Runs on every resume, so stale data is fetched again when the fragment returns.
        initData()
        view?.post {
            // Posted so the item count reflects the list that initData just built; an empty saved
            // list closes the screen.
            if (isSavedMode && recyclerView?.adapter?.itemCount == 0) appRouter.exit()
        }
        trackPage()
        // Shows a compare tooltip that was deferred while the fragment was hidden.
        retainedAlertRunnable?.run()
    }

    private fun trackPage() {
        analytics.ratingsList()
        if (categoryId != 0L) {
            // Sends the category path, or the literal "null" when no category row matches.
            analytics.categorySelected(ratingsRealm.where(ProductCategory::class.java)
                    .equalTo("id", categoryId)
                    .findFirst()?.path ?: "null"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        if (isSavedMode.not()) {
            stopOnlineMonitoring()
        }
        removeResultListeners()
    }

    override fun getDecorations(): List<RecyclerView.ItemDecoration> {
        // A divider is drawn after the last item as well, with left padding equal to the list
        // padding and no right padding.
        val verticalDividerDecor: RecyclerView.ItemDecoration = HorizontalItemsDividerDecoration.Builder().setDividerDrawer(
                HorizontalDividerDrawer.Builder().setDrawIfLast(true).setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size)).setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_product_list_padding))
                        .setDividerRightPadding(0).build()).build()
        return listOf(verticalDividerDecor)
    }

    /**
     * Spread filter map in products adapter
     */
    private fun applyFilter() {
        val items = when {
            // Any mode other than saved filters category products, including the brand case. The
            // data is only updated when the adapter is a ProductsListAdapter.
            isSavedMode -> productsViewModel.getFilteredSavedProducts(categoryId, ratingsRealm, filterMap)
            else -> productsViewModel.getFilteredProducts(categoryId, ratingsRealm, filterMap)
        }
        (recyclerView?.adapter as? ProductsListAdapter)?.updateData(items)
        // A filter that leaves no rows shows the no-match alert.
        toggleAlertView(items.size <= 0)
    }

    private fun setResultListeners() {
        // Registers the same seven result codes that removeResultListeners clears.
        appRouter.setResultListener(Screen.ResultCodes.RESULT_COMPARE_CANCEL, compareCancelResultListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_COMPARE_START, compareStartResultListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_DO_COMPARE, compareDoCompareListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_ITEM_CLICK, itemClickResultListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_ADD, addCompareListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_FILTER_UPDATED_VALUES_RESPONSE, filterUpdatedItemsResponseListener)
        appRouter.setResultListener(Screen.ResultCodes.RESULT_SWIPE_REFRESH_TOGGLE, swipeRefreshToggleListener)
    }

    private fun removeResultListeners() {
        intArrayOf(
                Screen.ResultCodes.RESULT_DO_COMPARE,
                Screen.ResultCodes.RESULT_COMPARE_CANCEL,
                Screen.ResultCodes.RESULT_COMPARE_START,
                Screen.ResultCodes.RESULT_ITEM_CLICK,
                Screen.ResultCodes.RESULT_ADD,
                Screen.ResultCodes.RESULT_FILTER_UPDATED_VALUES_RESPONSE,
                Screen.ResultCodes.RESULT_SWIPE_REFRESH_TOGGLE
        ).forEach { appRouter.removeResultListener(it) }
    }

    /**
     * Showing message if there are no products matching filter criteria
     */
    fun toggleAlertView(doVisible: Boolean) {
        if (doVisible) {
            alertMessageView?.let {
                it.doVisible()
                it.setAlertTitle(it.context.getString(R.string.alert_title_no_matching_products))
                it.setAlertMessage(it.context.getString(R.string.alert_message_update_filter))
            }
        } else {
            alertMessageView?.let { it.doGone() }
        }
    }

    fun initResultListeners() {
        // Receives the product ids to keep selected. Each id is checked, then every selected entry
        // whose id is absent is toggled off. Example: a selection of {0:11, 4:12} with the array
        // [11] toggles position 4 off. An empty selection cancels compare mode.
        addCompareListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                (resultData as? LongArray)?.let { selectedArray ->
                    selectedArray.forEach {
                        adapter.checkIfSelectionIsValid(it)
                    }
                    // Entries are collected first, so selectedItems is not changed while it is
                    // being iterated.
                    val toRemove = mutableMapOf<Int, Long>()
                    adapter.selectedItems.forEach { (key, value) ->
                        if (selectedArray.contains(value).not()) toRemove[key] = value
                    }
                    toRemove.entries.forEach { adapter.toggleItemSelection(it.key) }
                    if (adapter.selectedItems.isEmpty()) compareCancelResultListener?.onResult(null)
                }
            }
        }
        itemClickResultListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                (resultData as? Product)?.let { product ->
                    recyclerView?.post {
                        if (actionModeFlag) {
                            // In compare mode a click turns into a selection of the product's
                            // adapter position.
                            compareStartResultListener?.onResult((recyclerView?.adapter as? ProductsListAdapter)?.getPositionForItem(product))
                        } else {
                            // Opens details and forwards this fragment's arguments, or an empty
                            // Bundle when there are none.
                            appRouter.navigateTo(Screen.Ratings.ProductDetails(product.id, arguments
                                    ?: Bundle()))
                        }
                    }
                }
            }
        }
        compareStartResultListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                // Compare selection works only while attached and signed in.
                if (context == null || userRepository.getUserSignedState().not()) return
                (resultData as? Int)?.let { position ->
                    if (adapter.selectedItems.isEmpty()) {
                        // The first selection turns on action mode and disables swipe refresh.
                        appRouter.consumeResult(Screen.ResultCodes.RESULT_ACTION_MODE_TOGGLE, true)
                        actionModeFlag = true
                        swipeRefreshToggleListener?.onResult(false)
                    }
                    // With three or more selected, the tap is refused and the tooltip shown unless
                    // checkIfSelectionIsValid accepts the position.
                    if (adapter.selectedItems.size >= 3
                            && adapter.checkIfSelectionIsValid(position).not()) {
                        tooltipTooMuchItems?.show()
                    } else {
                        adapter.toggleItemSelection(position)
                        // Deselecting the last item ends compare mode.
                        if (adapter.selectedItems.isEmpty()) compareCancelResultListener?.onResult(position)
                    }
                }
            }
        }
        compareCancelResultListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                // Reverses compare start: leaves action mode, re-enables swipe refresh and clears
                // the selection.
                appRouter.consumeResult(Screen.ResultCodes.RESULT_ACTION_MODE_TOGGLE, false)
                actionModeFlag = false
                swipeRefreshToggleListener?.onResult(true)
                adapter.clearSelection()
            }
        }
        compareDoCompareListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                // The compare screen gets a sort order derived from the filters and signed-in
                // state, plus the selected product ids spread into the vararg.
                appRouter.navigateToForResult(CategoriesActivity.REQUEST_CODE_COMPARE, Screen.Ratings.Compare(
                        ProductsListFilterHelper.getSortOrder(filterMap, userRepository.getUserSignedState()),
                        fromAskCr = false,
                        productIds = *adapter.selectedItems.values.toLongArray()
                ))
            }
        }
        filterUpdatedItemsResponseListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                (resultData as? Map<*, *>)?.apply {
                    // Keys and values are checked one by one because generic types are erased at
                    // runtime; a map of other types is ignored.
                    if (keys.all { it is Int } && values.all { it is FilterGroupHandler }) {
                        filterMap = this as Map<Int, FilterGroupHandler>
                        applyFilter()
                    }
                }
            }
        }
        swipeRefreshToggleListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                swipeRefresh?.apply {
                    // A Boolean result sets the enabled state; any other value keeps the current
                    // one.
                    isEnabled = (resultData as? Boolean) ?: (swipeRefresh?.isEnabled ?: true)
                }
            }
        }
    }

    companion object {

        /**
         * Also used as the RecyclerView's content description.
         */
        const val TAG = "products_list"
        const val EXTRA_KEY_CURRENT_PRODUCTS_LONG_ARRAY = "extra_current_products_long_array"
    }
}
