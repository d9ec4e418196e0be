/*
 * Drives the home screen: it exposes the section list, the signed-in flag and the user name as
 * LiveData, and turns taps into router navigation plus analytics events. loadHomeItems has the
 * repository build the full list. The latest-reviews and buying-guide sections then arrive
 * asynchronously on the main thread, and updateSection swaps each into its slot, found through
 * HomeSectionOrder for the current signed-in state. The category limit and the chosen your-stuff
 * tab are kept here and passed into every full reload. Each Rx subscription is registered through
 * addDisposable.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.fenlador.ratings.adapters.items.BaseItem
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.BuyingGuideHomeItem
import org.fenlador.ratings.adapters.items.BuyingGuideItem
import org.fenlador.ratings.adapters.items.CarItem
import org.fenlador.ratings.adapters.items.HomeSectionOrder
import org.fenlador.ratings.adapters.items.LatestReviewsHomeItem
import org.fenlador.ratings.adapters.items.ProductItem
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.HomeItemsRepository
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.utils.FloatingSignInVisibilityHelper

class HomeViewModel(
    private val router: AppRouter,
    private val menuController: MenuController,
    private val homeItemsRepository: HomeItemsRepository,
    private val userRepository: UserRepository,
    private val floatingSignInVisibilityHelper: FloatingSignInVisibilityHelper,
    private val analytics: Analytics,
    appJobManager: AppJobManager,
    firebaseHelper: FirebaseHelper,
) : NetworkConnectionDependedViewModel() {
    companion object {
        private const val BUYING_GUIDE_TAG = "buying guide on home screen"
        /**
         * These are the only tab indexes onSeeAllClicked accepts; any other value there throws
         * IllegalArgumentException.
         */
        const val LAST_VIEWED_TAB_INDEX = 0
        const val SAVED_TAB_INDEX = 1
    }

    private val homeItemsMutable = MutableLiveData<List<BaseItem>>()
    val homeItems: LiveData<List<BaseItem>> = homeItemsMutable
    private val userNameMutable = MutableLiveData<String>()
    val userName: LiveData<String> = userNameMutable
    private val isUserSignedInMutable = MutableLiveData<Boolean>()
    val isUserSignedIn: LiveData<Boolean> = isUserSignedInMutable

    /**
     * The chosen your-stuff tab is passed to getHomeItems so that a reload keeps it; nothing here
     * checks the value.
     */
    private var yourStuffTabIndex: Int = LAST_VIEWED_TAB_INDEX

    /**
     * Limit on best-time-to-buy categories. It grows by 10 on each load-more tap (10, 20, 30…) and
     * is never reset here.
     */
    private var maxCategoriesSize: Int = 10

    private val floatingSignInShownMutable = MutableLiveData<Boolean>()
    val floatingSignInShown: LiveData<Boolean>
        get() = floatingSignInShownMutable

    /**
     * Seeds the signed-in flag and the name synchronously, so observers have values before
     * signedState emits; later emissions refresh both.
     */
    init {
        val userSignedState = userRepository.getUserSignedState()
        isUserSignedInMutable.value = userSignedState
        setUserName(userSignedState)
        addDisposable(
            userRepository.signedState.subscribe {
                isUserSignedInMutable.value = it
                setUserName(it)
            }
        )

        addDisposable(
            floatingSignInVisibilityHelper.visibleState.subscribe {
                floatingSignInShownMutable.value = it
            }
        )

        //Start Firebase listeners and schedule background jobs with the configured settings
        firebaseHelper.run {
            startBackgroundUpdatesScheduleSettingsListening()
            // Jobs are scheduled with the settings returned at the moment this view model is
            // created.
            configBackgroundUpdatesScheduleSettings().also(appJobManager::scheduleJobs)
        }
    }

    /**
     * Refreshes only the name from the current signed state; isUserSignedIn is left as it is.
     */
    fun getUserInfo(){
        setUserName(userRepository.getUserSignedState())
    }

    fun onFloatingSignInCloseClicked() {
        floatingSignInVisibilityHelper.hideFloatingSignIn()
        analytics.onFloatingSignInPopupClose()
    }

    fun onBrowseByCategoryClicked() {
        router.navigateTo(Screen.ProductsHome())
        analytics.onBrowseByCategoryClicked()
    }

    fun onSearchClicked() {
        router.navigateTo(Screen.Common.Search())
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onMenuBtnClicked() {
        menuController.open()
    }

    /**
     * Analytics are written before navigating. The title joins make and model with a space and is
     * then trimmed, so an empty make leaves just the model name.
     */
    fun onCarItemClicked(carItem: CarItem, cardPosition: Int) {
        writeCarClickedToAnalytics(carItem, cardPosition)
        router.navigateTo(
            Screen.Cars.ModelDetails(
                carItem.modelYearId,
                carItem.modelId,
                "${carItem.makeName} ${carItem.modelName}".trim()
            )
        )
    }

    fun onProductItemClicked(productItem: ProductItem, cardPosition: Int) {
        writeProductClickedToAnalytics(productItem, cardPosition)
        router.navigateTo(
            Screen.Ratings.ProductDetails(
                productItem.productId
            )
        )
    }

    fun onLoginClicked() {
        router.navigateTo(Screen.Common.SignIn())
        analytics.onFloatingSignInClicked()
    }

    fun onSeeAllClicked(tabIndex: Int) {
        when (tabIndex) {
            LAST_VIEWED_TAB_INDEX -> router.navigateTo(Screen.Common.LastViewed())
            SAVED_TAB_INDEX -> router.navigateTo(Screen.Common.Saved())
            else -> throw IllegalArgumentException("Wrong tab index $tabIndex")
        }
    }

    fun onBuyingGuideClickListener(categoryId: Long) {
        router.navigateTo(Screen.Ratings.FragmentProducts(categoryId, fromHomeBuyingGuide = true))
        // A category with no super-category name is reported as an empty string.
        analytics.onBuyingGuideClicked(homeItemsRepository.getProductSuperCategoryName(categoryId).orEmpty())
    }

    fun onCategoryClickListener(categoryId: Long) {
        router.navigateTo(Screen.Ratings.CatsOrProds(categoryId))
        analytics.onBestTimeToBuyPreviewClicked(homeItemsRepository.getProductSuperCategoryName(categoryId).orEmpty())
    }

    /**
     * Raises the limit and rebuilds only the best-time-to-buy section, not the whole list.
     */
    fun onLoadMoreClicked() {
        maxCategoriesSize += 10
        updateBestTimeToBuySectionItem()
    }

    fun onYourStuffTabIndexClicked(tabIndex: Int) {
        yourStuffTabIndex = tabIndex
    }

    /**
     * Replaces the whole list, then starts the two async fetches that patch their sections into
     * it. The list must exist first, since updateSection skips any slot the list is too short to
     * hold. An unknown connectivity value (null) counts as connected.
     */
    fun loadHomeItems() {
        homeItemsMutable.value = homeItemsRepository.getHomeItems(
            userRepository.getUserSignedState(),
            isNetworkConnected().value ?: true,
            maxCategoriesSize,
            yourStuffTabIndex
        )

        fetchLastReviewed()
        fetchBuyingGuideItem()
    }

    private fun setUserName(isSignedIn: Boolean) {
        // Signed-out users get an empty name, not null.
        userNameMutable.value = if (isSignedIn) userRepository.getUserDisplayName() else ""
    }

    /**
     * A cached buying guide is shown at once with no fetch. Otherwise a LOADING placeholder holds
     * the slot until the fetch delivers the item, or a HAS_ERROR placeholder on failure.
     */
    fun fetchBuyingGuideItem() {
        if (homeItemsRepository.hasCachedBG()){
            updateSection(homeItemsRepository.getBGItemFromCache(isNetworkConnected().value ?: true))
            return
        }
        updateBuyingGuideItem(state = BuyingGuideHomeItem.STATE.LOADING)
        homeItemsRepository.fetchBuyingGuideItem(isNetworkConnected().value ?: true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateSection(it)
            }, {
                LogHelper.d(BUYING_GUIDE_TAG, it.message, it)
                updateBuyingGuideItem(state = BuyingGuideHomeItem.STATE.HAS_ERROR)
            }).also(::addDisposable)
    }

    private fun fetchLastReviewed() {
        homeItemsRepository.fetchLatestReviewedItem()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateLatestReviewed(it)
            }, {
                // On failure the section keeps its current content. A thrown IllegalStateException
                // from reporting is caught and printed so it does not escape the error callback.
                try {
                    Firebase.crashlytics.recordException(it)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }).also(::addDisposable)
    }

    private fun updateLatestReviewed(latestReviewedItem: LatestReviewsHomeItem) {
        updateSection(latestReviewedItem)
    }

    /**
     * Wraps the list and state with the current connectivity (null counts as connected) and
     * patches the result into its section slot.
     */
    fun updateBuyingGuideItem(
        list: List<BuyingGuideItem> = emptyList(),
        state: BuyingGuideHomeItem.STATE,
        defaultList: Boolean = false
    ) {
        BuyingGuideHomeItem(
            list,
            isNetworkConnected().value ?: true,
            state,
            defaultList
        ).let(::updateSection)
    }

    private fun updateBestTimeToBuySectionItem() {
        homeItemsRepository.getBestTimeToBuySectionItem(
            maxCategoriesSize,
        ).let(::updateSection)
    }

    /**
     * Copies the list and overwrites the slot for the item's class. Example: slot 3 needs at least
     * 4 entries. With fewer entries nothing is replaced, and with no list yet null is re-posted;
     * either way observers are notified again.
     */
    private fun updateSection(item: BaseItem) {
        val list = homeItems.value?.toMutableList()
        val sectionPosition =
            HomeSectionOrder.getSectionPosition(userRepository.getUserSignedState(), item::class.java)
        if ((list?.size ?: 0) >= sectionPosition + 1) {
            list?.set(sectionPosition, item)
        }
        homeItemsMutable.value = list
    }

    // List types: 10 - latest reviews, 20 - recently viewed, 30 - saved items
    private fun writeCarClickedToAnalytics(
        item: CarItem,
        cardPosition: Int,
    ) {
        val makeName = item.makeName
        val modelName = item.modelName
        // Any other list type sends no event.
        when (item.listType) {
            BaseProductItem.LATEST_REVIEW_LIST_TYPE -> analytics.onLatestReviewCarClicked(
                cardPosition,
                makeName,
                modelName
            )
            BaseProductItem.LAST_VIEWED_LIST_TYPE -> analytics.onYourStuffHistoryCarItemClicked(makeName, modelName)
            BaseProductItem.SAVED_LIST_TYPE -> analytics.onYourStuffSavedCarClicked(makeName, modelName)
        }

    }

    private fun writeProductClickedToAnalytics(
        item: ProductItem,
        cardPosition: Int,
    ) {
        val categoryName: String
        val productName = item.productName
        val product = homeItemsRepository.getProduct(item.productId)
        // Falls back to "removed product" when the product is not found, has no category id, or
        // its super-category name lookup returns null.
        categoryName = product?.productCategory?.id?.let {
            homeItemsRepository.getProductSuperCategoryName(it)
        } ?: "removed product"
        // As with cars, other list types log nothing.
        when (item.listType) {
            BaseProductItem.LATEST_REVIEW_LIST_TYPE -> analytics.onLatestReviewProductClicked(
                cardPosition,
                categoryName,
                productName
            )
            BaseProductItem.LAST_VIEWED_LIST_TYPE -> analytics.onYourStuffHistoryProductItemClicked(
                categoryName,
                productName
            )
            BaseProductItem.SAVED_LIST_TYPE -> analytics.onYourStuffSavedProductClicked(
                categoryName,
                productName
            )
        }
    }
}
