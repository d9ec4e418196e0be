/*
 * Shows the details page for one used car model year, whose id comes from the launching intent,
 * and builds its list from the local cars Realm after refreshing that data over the network when
 * needed. onCreate checks the id, opens the Realm, sets up the list and waits for the signed-in
 * state. initData then either loads fresh details first (observeResults) or builds the page
 * content straight away (observeDataBuildingProcess). Once content arrives, initList fills the
 * adapter, shows the list and asks for recall notices, whose result adds or removes a recall alert
 * item. Lifecycle callbacks pair the result listener and the list decorations, and onDestroy
 * closes the Realm.
 */
package org.fenlador.ratings.activities.cars

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.cars.CarUsedModelYearDetailsAdapter
import org.fenlador.ratings.adapters.cars.items.CarModelOfflineItem
import org.fenlador.ratings.adapters.cars.items.CarRecallsAlertListItem
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ActivityProductDetailsBinding
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.cars.parentModel
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.ResultListener
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.UniversalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.LiveDataResponseItemObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.isGone
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.utils.spanMenuItems
import org.fenlador.ratings.viewmodels.CarRecallAlertsViewModel
import org.fenlador.ratings.viewmodels.CarUsedModelYearDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class CarUsedModelYearDetailsActivity : BaseActivity() {

    /**
     * Injected through Koin; only used in onCreate to get the cars Realm.
     */
    private val databaseRealm: DatabaseRealm by inject()
    private val carUsedModelYearDetailsViewModel: CarUsedModelYearDetailsViewModel
            by viewModel()
    private val carRecallAlertsViewModel: CarRecallAlertsViewModel by viewModel()

    /**
     * Assigned only in onCreate after the id check passes, so it stays uninitialized when the
     * activity exits early. Every page-content lookup, the title and the last-update date read
     * from this instance.
     */
    private lateinit var carsRealm: Realm

    private lateinit var binding: ActivityProductDetailsBinding
    /**
     * Created in onStart and cleared in onStop. onResume registers it with !!, so it depends on
     * onStart having already run.
     */
    private var modelYearDetailsUpdatedResultListener: ResultListener? = null

    /**
     * Reads the extra lazily with a default of 0, so 0 means the caller supplied no id.
     */
    private val modelYearId: Long by lazy { intent.getLongExtra(KEY_USED_MODEL_YEAR_ID, 0) }

    private val carUsedModelYearDetailsAdapter = CarUsedModelYearDetailsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing id closes the screen with an alert and returns before carsRealm or the list is
        // set up.
        if (modelYearId == 0L) {
            appRouter.apply {
                exit()
                navigatorHolder.removeNavigator()
                showAlertMessage(R.string.error, R.string.alert_message_cannot_open_model_year)
            }
            return
        }

        carsRealm = databaseRealm.carsRealm
        setupUi()
        // The emitted value is ignored. Each emission reruns initData, so a change in sign-in
        // state rebuilds the whole page.
        carUsedModelYearDetailsViewModel.isUserSignedIn.nonNullObserve(this) { isSigned ->
            initData()
        }
    }

    private fun setupUi() {
        with(binding.recyclerView) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            contentDescription = "model_details"
            layoutManager = LinearLayoutManager(context)
            adapter = carUsedModelYearDetailsAdapter
        }
        // Hides the list and shows the progress indicator until the first content arrives.
        startUpload()
        // When connected, recalls are requested only if no recall alert is in the adapter yet, so
        // repeated "connected" emissions do not add another request. When offline, an offline item
        // is added instead.
        carRecallAlertsViewModel.isNetworkConnected().nonNullObserve(this) { isNetworkConnected ->
            if (isNetworkConnected) {
                if (!carUsedModelYearDetailsAdapter.hasItem { item -> item.getViewType() == UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_ALERT }) {
                    doAdditionalItems()
                }
            } else {
                carUsedModelYearDetailsAdapter.addOfflineItem(
                    CarModelOfflineItem(
                        getString(R.string.car_recalls_unavailable_title),
                        getString(R.string.car_recalls_unavailable_message)
                    )
                )
            }
        }
    }

    fun initData() {
        // The stored last-update date decides whether the details are fetched again. Both branches
        // end in observeDataBuildingProcess; the fetch branch reaches it only after a successful
        // response.
        if (NetworkUtils.shouldFetch(getLastUpdateDate().toDate())) {
            startUpload()
            observeResults(carUsedModelYearDetailsViewModel.loadModelYearDetails(modelYearId))
        } else {
            startUpload()
            observeDataBuildingProcess(
                carUsedModelYearDetailsViewModel.getModelYearDetailsPageContent(
                    modelYearId, carsRealm,
                    isUserSignedIn = userRepository.getUserSignedState()
                )
            )
        }
    }

    /**
     * The observer hands the activity back as context. An error closes the screen. On success the
     * Realm is refreshed so this instance sees the newly stored details before the page content is
     * built from it.
     */
    private fun observeResults(liveData: LiveData<ResponseEntity>) {
        liveData.observe(this, LiveDataResponseItemObserver<CarUsedModelYearDetailsActivity>(this,
            { context, _ ->
                context.exitWithErrorMessage()
            },
            { context ->
                context.carsRealm.refresh()
                context.observeDataBuildingProcess(
                    context.carUsedModelYearDetailsViewModel.getModelYearDetailsPageContent(
                        context.modelYearId, context.carsRealm,
                        isUserSignedIn = userRepository.getUserSignedState()
                    )
                )
            }
        ))
    }

    /**
     * A non-empty list adds an alert that carries the notice count, for example 3 notices give
     * CarRecallsAlertListItem(3, modelYearId). A null or empty list removes any alert already
     * shown.
     */
    private fun observeAdditionalItemsResults(liveData: LiveData<List<RecallNoticeElement>>) {
        liveData.observe(
            this,
            LiveDataObserver(this) { _: CarUsedModelYearDetailsActivity, recallsElements ->
                if (!recallsElements.isNullOrEmpty()) {
                    carUsedModelYearDetailsAdapter.addRecallsAlertItem(
                        CarRecallsAlertListItem(
                            recallsElements.size,
                            modelYearId
                        )
                    )
                } else {
                    carUsedModelYearDetailsAdapter.removeRecallAlert()
                }
            })
    }

    /**
     * Empty or null content counts as a failure and closes the screen with the error alert rather
     * than showing a blank list.
     */
    private fun observeDataBuildingProcess(liveData: LiveData<List<UniversalListItem>>) {
        liveData.observe(this,
            LiveDataObserver<CarUsedModelYearDetailsActivity, List<UniversalListItem>>(this){ context, list ->
                if (!list.isNullOrEmpty()) {
                    context.initList(list.toMutableList())
                } else {
                    context.exitWithErrorMessage()
                }
            }
        )
    }

    /**
     * Steps run in this order: refresh the Realm, replace the adapter data, start network-state
     * observing, hide the progress indicator, fade the list in, then request recall notices for
     * the new content.
     */
    private fun initList(data: MutableList<UniversalListItem>) {
        carsRealm.refresh()
        carUsedModelYearDetailsAdapter.updateData(data)
        carRecallAlertsViewModel.startNetworkStateObserving()
        stopUpload()
        binding.recyclerView.doAnimationAlpha(0F, 1F)
        doAdditionalItems()
    }

    /**
     * Each animation runs only if its view is in the starting state. This way the back-to-back
     * calls from setupUi and initData do not restart the fades.
     */
    private fun startUpload() {
        with(binding) {
            if (binding.recyclerView.isVisible()) {
                recyclerView.doAnimationAlpha(1F, 0F)
            }
            if (progress.isGone()) {
                progress.doAnimationAlpha()
            }
        }
    }

    /**
     * Fades the progress indicator out only if it is visible. Both the success path (initList) and
     * the error path (exitWithErrorMessage) call this.
     */
    private fun stopUpload() {
        with(binding) {
            if (progress.isVisible()) {
                progress.doAnimationAlpha(1F, 0F)
            }
        }
    }

    /**
     * Uses the same exit-and-alert sequence as the missing-id path in onCreate, and hides the
     * progress indicator first.
     */
    private fun exitWithErrorMessage() {
        stopUpload()
        appRouter.apply {
            exit()
            navigatorHolder.removeNavigator()
            showAlertMessage(R.string.error, R.string.alert_message_cannot_open_model_year)
        }
    }

    /**
     * Each call observes the new LiveData that getRecallsIdsOnly returns. It is called from
     * initList and from the connectivity observer.
     */
    private fun doAdditionalItems() {
        observeAdditionalItemsResults(carRecallAlertsViewModel.getRecallsIdsOnly(modelYearId))
    }

    override fun onStart() {
        super.onStart()
        // When the router delivers RESULT_MODEL_YEAR_DETAILS_CHANGED, the page content is rebuilt
        // from the Realm without a network load. resultData is ignored.
        modelYearDetailsUpdatedResultListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                observeDataBuildingProcess(
                    carUsedModelYearDetailsViewModel.getModelYearDetailsPageContent(
                        modelYearId, carsRealm,
                        isUserSignedIn = userRepository.getUserSignedState()
                    )
                )
            }
        }

        // Builds "year make model" with missing parts left as empty strings, then trims the ends.
        // For example, a null model gives "2015 Honda " and becomes "2015 Honda". A model year not
        // found in the Realm gives an empty title.
        binding.toolbarTitle.text = carUsedModelYearDetailsViewModel.getModelYearById(
            modelYearId,
            carsRealm
        )?.run {
            "$modelYear ${parentMake?.makeName ?: ""} ${parentModel?.modelName ?: ""}"
        }?.trim() ?: ""

        // Decorations are added on every start and all of them are removed in onStop, so they do
        // not pile up across restarts.
        getDecorations().forEach {
            binding.recyclerView.addItemDecoration(it)
        }
    }

    override fun onStop() {
        super.onStop()
        // Dropping the listener here means a new one is built on the next onStart.
        modelYearDetailsUpdatedResultListener = null
        binding.recyclerView.removeAllDecorations()
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered only while the screen is resumed, and onPause removes it for
        // the same result code.
        appRouter.setResultListener(Screen.ResultCodes.RESULT_MODEL_YEAR_DETAILS_CHANGED, modelYearDetailsUpdatedResultListener!!)
        analytics.usedYearDetailsViewed()
    }

    override fun onPause() {
        super.onPause()
        appRouter.removeResultListener(Screen.ResultCodes.RESULT_MODEL_YEAR_DETAILS_CHANGED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the model year details request held by the view model when the screen is
        // destroyed.
        carUsedModelYearDetailsViewModel.cancelUsedModelDetails()
        // carsRealm is never opened when the activity was started without a model year id
        if (::carsRealm.isInitialized) {
            carsRealm.close()
        }
    }

    /**
     * Its date, converted with toDate(), is what initData passes to NetworkUtils.shouldFetch.
     */
    private fun getLastUpdateDate() = carUsedModelYearDetailsViewModel.getLastUpdateDate(modelYearId, carsRealm)

    /**
     * Forwards the last position from the gallery screens to the router as results. Each value is
     * sent only when its extra is present, so the 0 default is never forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Screen.RequestCodes.REQUEST_GALLERY_VIDEOS_VIEWED) {
            data?.let { intent ->
                if (intent.hasExtra("play_stopped_at_position")) {
                    val value = intent.getIntExtra("play_stopped_at_position", 0)
                    appRouter.consumeResult(Screen.ResultCodes.RESULT_GALLERY_VIDEO_LAST_VIEWED, value)
                }
            }
        } else if (requestCode == Screen.RequestCodes.REQUEST_GALLERY_FULLSCREEN_IMAGES_VIEWED) {
            data?.let { intent ->
                if (intent.hasExtra(".selected_item")) {
                    val value = intent.getIntExtra(".selected_item", 0)
                    appRouter.consumeResult(Screen.ResultCodes.RESULT_GALLERY_FULLSCREEN_IMAGE_LAST_VIEWED, value)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.apply {
            // Picks the remove or the save menu from the stored saved state. The option handlers
            // call invalidateOptionsMenu so this runs again and swaps the item.
            if (carUsedModelYearDetailsViewModel.checkIfCarModelIsSaved(modelYearId)) {
                inflate(R.menu.menu_lose, menu)
            } else {
                inflate(R.menu.menu_save, menu)
            }
        }
        spanMenuItems(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_save -> {
                // Stores the new saved state and then rebuilds the menu, so the toolbar action
                // flips from save to remove.
                carUsedModelYearDetailsViewModel.markCarModelSaved(modelYearId, true)
                invalidateOptionsMenu()
                true
            }
            R.id.menu_lose -> {
                // Clears the saved state and then rebuilds the menu, so the toolbar action flips
                // back to save.
                carUsedModelYearDetailsViewModel.markCarModelSaved(modelYearId, false)
                invalidateOptionsMenu()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns one decoration that holds four drawers, each bound to view types. Thin padded
     * dividers go to header and text-spec items, with none after the last. Thick white top
     * dividers go to the sign-in button, the recall alert and the offline item. Thick transparent
     * top spacing goes to owner reviews.
     */
    private fun getDecorations(): List<RecyclerView.ItemDecoration> {
        return listOf(
            UniversalItemsDividerDecoration.Builder()
                .setDividerDrawerForItemType(
                    HorizontalDividerDrawer.Builder()
                        .setDrawIfLast(false)
                        .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_HEADER, UniversalViewHolder.ViewHolderType.Cars.CAR_IMAGE_GALLERY_ITEM)
                        .setDividerColor(getColor(this, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
                        .setDividerRightPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
                        .build(),
                    UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_HEADER,
                    UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_TEXT_SPEC_ITEM
                )
                .setDividerDrawerForItemType(
                    HorizontalDividerDrawer.Builder()
                        .setDividerGravity(Gravity.TOP)
                        .setDrawBetweenItems(true)
                        .setDividerColor(getColor(this, android.R.color.white))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_huge_divider_size))
                        .setDividerLeftPadding(0)
                        .setDividerRightPadding(0)
                        .build(), UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_TRIM_DETAILS_SIGN_IN_BUTTON
                )
                .setDividerDrawerForItemType(
                    HorizontalDividerDrawer.Builder()
                        .setTopStoppersForViewType(UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_OWNER_REVIEWS)
                        .setDividerGravity(Gravity.TOP)
                        .setDrawBetweenItems(true)
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_huge_divider_size))
                        .setDividerColor(getColor(this, android.R.color.transparent))
                        .build(), UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_OWNER_REVIEWS
                )
                .setDividerDrawerForItemType(
                    HorizontalDividerDrawer.Builder()
                        .setDividerGravity(Gravity.TOP)
                        .setDrawBetweenItems(true)
                        .setDividerColor(getColor(this, android.R.color.white))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_huge_divider_size))
                        .setDividerLeftPadding(0)
                        .setDividerRightPadding(0)
                        .build(),
                    UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_ALERT,
                    UniversalViewHolder.ViewHolderType.Cars.CARS_NETWORK_UNAVAILABLE
                )
                .build()
        )
    }

    companion object {
        /**
         * Launching code must put a nonzero Long under this key, because 0 makes onCreate exit
         * with an alert.
         */
        const val KEY_USED_MODEL_YEAR_ID = "used_model_year_id"
    }
}
