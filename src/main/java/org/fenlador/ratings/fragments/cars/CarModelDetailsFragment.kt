/*
 * Shows a model year's detail sections in a list and adds a recalls alert row or an offline row
 * depending on the network state. Page content comes from CarModelDetailsViewModel, shared with
 * the host, while recall counts come from a CarRecallAlertsViewModel owned by this fragment. The
 * lifecycle runs in order: onCreate takes the cars Realm, onAttach reads the model and model year
 * ids from the arguments, and onViewCreated sets up the list and registers the observers. Each
 * non-empty page list triggers a recalls lookup, and onDestroy cancels the pending page build and
 * closes the Realm.
 */
package org.fenlador.ratings.fragments.cars

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.CarModelDetailsAdapter
import org.fenlador.ratings.adapters.cars.items.CarModelOfflineItem
import org.fenlador.ratings.adapters.cars.items.CarOtherModelYearItem
import org.fenlador.ratings.adapters.cars.items.CarRecallsAlertListItem
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.UniversalItemsDividerDecoration
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.viewmodels.CarModelDetailsViewModel
import org.fenlador.ratings.viewmodels.CarRecallAlertsViewModel
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The "New" page of the model details screen: the sections of the selected model year, built by
 * the shared [CarModelDetailsViewModel], plus a recalls alert row once the recalls are known.
 */
class CarModelDetailsFragment : DefaultListFragment() {
    /**
     * Injected by Koin; the Realm taken from it in onCreate is closed by this fragment in
     * onDestroy.
     */
    val databaseRealm by inject<DatabaseRealm>()
    /**
     * sharedViewModel scopes this view model to the host activity, so its selectedModelYearId and
     * LiveData outlive this fragment and are shared with the activity's other fragments.
     */
    val carModelDetailsViewModel by sharedViewModel<CarModelDetailsViewModel>()
    private val carRecallAlertsViewModel by viewModel<CarRecallAlertsViewModel>()
    val appRouter by inject<AppRouter>()
    /**
     * Stays 0 until onAttach reads the arguments; a missing argument also yields 0.
     */
    var modelId: Long = 0
    lateinit var carsRealm: Realm

    /**
     * A click on another model year item ignores the item and its position, and passes only
     * modelId to the view model.
     */
    private val carModelDetailsAdapter = CarModelDetailsAdapter(
        object : UniversalItemClickListener<CarOtherModelYearItem> {
            override fun itemClicked(item: CarOtherModelYearItem, position: Int) {
                carModelDetailsViewModel.onChangedModelYearClicked(modelId)
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened here and used by initList and getLastUpdateDate; it stays usable until onDestroy
        // closes it.
        carsRealm = databaseRealm.carsRealm
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments, or no model_id key, the safe call and the default both give 0.
        modelId = arguments?.getLong(KEY_MODEL_ID, 0L) ?: 0
        // The year the screen was opened with is the selection until the view model picks another.
        if (carModelDetailsViewModel.selectedModelYearId == 0L) {
            carModelDetailsViewModel.selectedModelYearId = arguments?.getLong(KEY_MODEL_YEAR_ID, 0L) ?: 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With change animations turned off, rows the adapter reports as changed rebind in place
        // instead of cross-fading.
        recyclerView?.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            contentDescription = CONTENT_DESCRIPTION
            adapter = carModelDetailsAdapter
        }
        // Pull-to-refresh ends in onRefresh, which asks the view model to rebuild the page.
        swipeRefresh?.isEnabled = true
        // Loading starts before any observer is registered; stopUpload comes later, from the
        // loading observer or from initList once a non-empty list arrives.
        startUpload()
        observeData()
    }

    /**
     * All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * registered again if the view is recreated.
     */
    private fun observeData() {
        // Every sign-in state (the first one included) rebuilds the page, which depends on it.
        carModelDetailsViewModel.isUserSignedIn.nonNullObserve(viewLifecycleOwner) {
            carModelDetailsViewModel.getModelDetailsPageContent(modelId)
        }
        // Keeps the loading indicator in step with the view model, including after a refresh.
        carModelDetailsViewModel.isModelDetailsLoading.nonNullObserve(viewLifecycleOwner) { loading ->
            if (loading) startUpload() else stopUpload()
        }
        // Each new list replaces the adapter data through initList.
        carModelDetailsViewModel.modelDetails.nonNullObserve(viewLifecycleOwner) { list ->
            initList(list)
        }
        // No new model year left: the host checks which tabs can still be shown.
        carModelDetailsViewModel.noMoreNewModelYear.nonNullObserve(viewLifecycleOwner) {
            appRouter.consumeResult(Screen.ResultCodes.RESULT_MODEL_DETAILS_TABS_STATE_CHECK_REQUESTED)
        }
        // Every network state is handled. When connected, recalls are loaded unless an alert row
        // is already shown; when not connected, an offline row with the recalls-unavailable texts
        // is added.
        carRecallAlertsViewModel.isNetworkConnected().nonNullObserve(viewLifecycleOwner) { isNetworkConnected ->
            if (isNetworkConnected) {
                // Recalls are requested only when no recalls alert (132) is in the list yet.
                if (!carModelDetailsAdapter.hasItem { item -> item.getViewType() == UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_ALERT }) {
                    loadRecalls()
                }
            } else {
                carModelDetailsAdapter.addOfflineItem(
                    CarModelOfflineItem(
                        getString(R.string.car_recalls_unavailable_title),
                        getString(R.string.car_recalls_unavailable_message)
                    )
                )
            }
        }
    }

    /**
     * refresh brings the Realm up to its newest data before the list is shown. An empty list shows
     * the cannot-open message and returns early, skipping stopUpload, the fade-in and the recalls
     * lookup.
     */
    private fun initList(list: List<UniversalListItem>) {
        carsRealm.refresh()
        if (list.isEmpty()) {
            showEmptyMessage(getString(R.string.alert_message_cannot_open_model_year))
            return
        }
        hideEmptyMessage()
        carModelDetailsAdapter.updateData(list)
        stopUpload()
        // Fades the list in from fully transparent to fully opaque.
        recyclerView?.doAnimationAlpha(0f, 1f)
        // Network observation is started here, after the data is set, and loadRecalls runs right
        // after for the current year.
        carRecallAlertsViewModel.startNetworkStateObserving()
        loadRecalls()
    }

    /**
     * Reads the selected year at call time, so after a year change the next call asks for the new
     * year. Each call registers another observer on the LiveData returned for that year. With
     * three recall ids, the adapter gets CarRecallsAlertListItem(3, modelYearId); a null or empty
     * result removes the alert row.
     */
    private fun loadRecalls() {
        val modelYearId = carModelDetailsViewModel.selectedModelYearId
        carRecallAlertsViewModel.getRecallsIdsOnly(modelYearId).observe(viewLifecycleOwner) { recallsElements ->
            if (!recallsElements.isNullOrEmpty()) {
                carModelDetailsAdapter.addRecallsAlertItem(CarRecallsAlertListItem(recallsElements.size, modelYearId))
            } else {
                carModelDetailsAdapter.removeRecallAlert()
            }
        }
    }

    /**
     * Rebuilds the page for the same modelId; the new list comes back through the modelDetails
     * observer.
     */
    override fun onRefresh() {
        super.onRefresh()
        carModelDetailsViewModel.refreshModelDetailsPageContent(modelId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel the pending build before closing the Realm it reads.
        carModelDetailsViewModel.cancelModelDetails()
        carsRealm.close()
    }

    /**
     * Reads through the fragment's own Realm for the currently selected year, so it can only be
     * used between onCreate and onDestroy, while carsRealm is open.
     */
    override fun getLastUpdateDate(): DateTime {
        return carModelDetailsViewModel.getLastUpdateDate(carModelDetailsViewModel.selectedModelYearId, carsRealm)
    }

    /**
     * Dividers between spec rows (115, 116) and headers (111), a wide gap above the sign-in button
     * (129), the recalls row (132, 135) and the gallery (122).
     */
    override fun getDecorations(): List<RecyclerView.ItemDecoration> {
        // The first drawer adds thin dividers, padded at both sides and in the list divider color,
        // for headers and spec rows. It is not drawn after the last item and takes the header and
        // gallery types as bottom stoppers. The second adds a huge white, full-width gap at the
        // top of the sign-in button, recalls alert, offline row and gallery, also drawn between
        // items.
        return listOf(UniversalItemsDividerDecoration.Builder()
            .setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder()
                    .setDrawIfLast(false)
                    .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_HEADER, UniversalViewHolder.ViewHolderType.Cars.CAR_IMAGE_GALLERY_ITEM)
                    .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                    .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
                    .setDividerRightPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
                    .build(),
                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_HEADER,
                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_TEXT_SPEC_ITEM,
                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_STAR_SPEC_ITEM
            )
            .setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder()
                    .setDividerGravity(Gravity.TOP)
                    .setDrawBetweenItems(true)
                    .setDividerColor(getColor(context, android.R.color.white))
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_huge_divider_size))
                    .setDividerLeftPadding(0)
                    .setDividerRightPadding(0)
                    .build(),
                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_TRIM_DETAILS_SIGN_IN_BUTTON,
                UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_ALERT,
                UniversalViewHolder.ViewHolderType.Cars.CARS_NETWORK_UNAVAILABLE,
                UniversalViewHolder.ViewHolderType.Cars.CAR_IMAGE_GALLERY_ITEM
            )
            .build())
    }

    /**
     * Holds the argument keys read in onAttach and the content description set on the list in
     * onViewCreated.
     */
    companion object {
        private const val KEY_MODEL_ID = "model_id"
        private const val KEY_MODEL_YEAR_ID = "model_year_id"
        private const val CONTENT_DESCRIPTION = "model_details"
    }
}
