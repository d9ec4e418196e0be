/*
 * Shows the used years of one car model, read from a cars Realm through a view model shared with
 * the enclosing screen. On each resume, updateUsedYearsList asks NetworkUtils.shouldFetch about
 * the stored last update date: a stale date starts a network load through the view model,
 * otherwise the cached list is shown at once. Results come back through usedYearsLiveData and
 * noMoreNewModelYear, and end in initList or another freshness check. initList builds the adapter
 * and sticky header once, ends the loading state and fades the list in. The Realm opened in
 * onCreate is closed in onDestroy after the pending load is cancelled.
 */
package org.fenlador.ratings.fragments.cars

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.CarUsedYearsAdapter
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.ui.decorations.UniversalItemsDividerDecoration
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.utils.LiveDataResponseItemObserver
import org.fenlador.ratings.viewmodels.CarModelDetailsViewModel
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel

class CarUsedYearsFragment: DefaultListFragment() {
    val databaseRealm by inject<DatabaseRealm>()
    val carModelDetailsViewModel by sharedViewModel<CarModelDetailsViewModel>()
    val appRouter by inject<AppRouter>()
    var modelId: Long = 0
    /**
     * Set in onCreate from DatabaseRealm and closed in onDestroy, so it is only usable between
     * those two calls.
     */
    lateinit var carsRealm: Realm
    // Made with the adapter in setupAdapter. onStop removes it with the other decorations, and
    // onStart puts this one back, since each new one adds another touch listener to the list.
    private var stickyDecoration: StickyHeaderItemDecoration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        carsRealm = databaseRealm.carsRealm
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays 0 when there are no arguments or no model id in them, and that 0 is then passed to
        // every view model call.
        modelId = arguments?.getLong(KEY_MODEL_ID, 0L) ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.contentDescription = CONTENT_DESCRIPTION
        // Shows the loading state before any data is asked for; initList ends it with stopUpload.
        startUpload()
        observeData()
    }

    private fun observeData() {
        // Each non-null emission reruns the freshness check, which may start another network load.
        carModelDetailsViewModel.noMoreNewModelYear.nonNullObserve(viewLifecycleOwner) {
            updateUsedYearsList()
        }

        // In the branch that gets a message, a fragment whose previousState is false still builds
        // the list from cache, and only otherwise is the message shown as the empty state; the
        // other branch always builds the list.
        carModelDetailsViewModel.usedYearsLiveData.observe(viewLifecycleOwner, LiveDataResponseItemObserver(this,
                { fragment, message -> if (!fragment.previousState) fragment.initList() else fragment.showEmptyMessage(message) },
                { fragment -> fragment.initList() })
        )
    }

    private fun updateUsedYearsList() {
        if (NetworkUtils.shouldFetch(getLastUpdateDate().toDate())) loadUsedYears() else initList()
    }

    private fun loadUsedYears() {
        startUpload()
        carModelDetailsViewModel.loadUsedYears(modelId)
    }

    internal fun initList() {
        // Refreshing lets this Realm see rows written since it last updated, before the adapter or
        // the tabs check reads them.
        carsRealm.refresh()
        appRouter.consumeResult(Screen.ResultCodes.RESULT_MODEL_DETAILS_TABS_STATE_CHECK_REQUESTED)

        // Only the first call makes the adapter and sticky decoration; later calls just end
        // loading and rerun the fade.
        if (recyclerView?.adapter == null) setupAdapter()
        stopUpload()
        recyclerView?.doAnimationAlpha(0f, 1f)
    }

    private fun setupAdapter() {
        carsRealm.refresh()
        swipeRefresh?.isEnabled = true
        recyclerView?.adapter =
                CarUsedYearsAdapter(carModelDetailsViewModel.getUsedYearsItems(modelId))
        // The safe cast hands null to the decoration when the adapter does not implement
        // StickyHeaderInterface.
        stickyDecoration = StickyHeaderItemDecoration(recyclerView?.adapter as? StickyHeaderItemDecoration.StickyHeaderInterface, recyclerView)
        stickyDecoration?.let { recyclerView?.addItemDecoration(it) }
    }

    override fun onRefresh() {
        super.onRefresh()
        carModelDetailsViewModel.reloadUsedYears(modelId)
    }

    override fun onStart() {
        super.onStart()
        // super.onStart() adds getDecorations() back; only the sticky header is missing.
        stickyDecoration?.let { sticky -> recyclerView?.takeIf { it.adapter != null }?.addItemDecoration(sticky) }
    }

    override fun onStop() {
        super.onStop()
        recyclerView?.removeAllDecorations()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel the pending load before closing the Realm that getLastUpdateDate reads from.
        carModelDetailsViewModel.cancelUsedYears()
        carsRealm.close()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the cache age is checked again each time the
        // fragment resumes.
        updateUsedYearsList()
    }

    override fun getDecorations(): List<RecyclerView.ItemDecoration> {
        // Dividers are list_item_divider_size thick, indented on the left by the supercategory
        // padding and run to the right edge, since the right padding is 0.
        return listOf(UniversalItemsDividerDecoration.Builder()
                .setDividerDrawerForItemType(
                        HorizontalDividerDrawer.Builder()
                                .setBottomStoppersForViewType(1, 2)
                                .setDrawIfLast(true)
                                .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                                .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                                .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_supercategory_list_padding))
                                .setDividerRightPadding(0)
                                .build(),
                        1
                )
                .build())
    }

    override fun getLastUpdateDate(): DateTime {
        // Date stored for this modelId in carsRealm, which updateUsedYearsList hands to
        // shouldFetch.
        return carModelDetailsViewModel.getLastUpdatedUsedYearsDate(modelId, carsRealm)
    }

    companion object {
        private const val KEY_MODEL_ID = "model_id"
        private const val CONTENT_DESCRIPTION = "used_years"
    }

}
