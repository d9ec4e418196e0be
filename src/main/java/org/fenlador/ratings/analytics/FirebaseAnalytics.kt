/*
 * Turns callbacks from four tracker interfaces into Firebase reports: event-style calls log a name
 * to Firebase Analytics and write the same name, plus extra fields, as Crashlytics custom keys,
 * while home-screen actions only write keys. Each event-style call starts from
 * getDefaultCustomKeysBuilder, which adds the user's identity fields when signed in and the
 * "event" name. Individual methods then append their own keys before building. The
 * analytics-disabled flag in sharedPreferencesHelper is read each time keys are written, and
 * UserRepository is queried per call, so keys reflect state at the moment of the event.
 */
package org.fenlador.ratings.analytics

import com.adobe.mobile.Config
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.repositories.UserRepository

/**
 * Implements every tracker method against one Crashlytics instance; keys written by one event stay
 * on that instance, and a later event overwrites values stored under the same key names, such as
 * "event".
 */
class FirebaseAnalytics(
    private var userRepository: UserRepository,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : ProductsAnalyticsTracker, CarsAnalyticsTracker, CrossoverAnalyticsTracker, HomeScreenAnalyticsTracker {

    /**
     * Obtained once per tracker object; every keyed call writes to this shared instance.
     */
    val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Logs the bare event name to Firebase Analytics with no parameters, then builds only the
     * default keys for it and passes them to the keyed overload, where the disabled flag is
     * checked. Example: aToZList() logs "RTG:AtoZ" and sets "event" = "RTG:AtoZ", plus eVar28 and
     * accessLevel when signed in.
     */
    private fun trackEvent(event: String) {
        Firebase.analytics.logEvent(event, null)
        val params = getDefaultCustomKeysBuilder(event)
        trackEvent(params.build())
    }

    /**
     * Writes keys only when the analytics-disabled preference is false. Methods that build extra
     * keys call this directly, so they skip the Firebase Analytics logEvent done by the string
     * overload.
     */
    private fun trackEvent(customKeys: CustomKeysAndValues) {
        if (!sharedPreferencesHelper.getAnalyticsDisabledState()) {
            crashlytics.setCustomKeys(customKeys)
        }
    }

    /**
     * Same gating as the keyed trackEvent; home-screen actions route through this one.
     */
    private fun trackAction(customKeys: CustomKeysAndValues) {
        if (!sharedPreferencesHelper.getAnalyticsDisabledState()) {
            crashlytics.setCustomKeys(customKeys)
        }
    }

    /**
     * Returns the repository's access level text, or an empty string when it is null, so the key
     * is always present once the user is signed in.
     */
    fun buildAccessLvlValue(): String {
        return userRepository.getUserAccessLevelString() ?: ""
    }

    override fun ratingsList() {
        trackEvent(RTG_RATINGS_LIST)
    }

    override fun priceAndShopClicked(
        superCategoryId: Long?,
        superCategoryName: String?,
        categoryId: Long?,
        categoryName: String?,
        brandName: String?,
        productName: String?
    ) {
        // Nullable arguments go through Kotlin's toString, so a null id or name is stored as the
        // text "null" rather than being left out. Example: superCategoryId = null gives
        // superCategoryId = "null".
        val params = getDefaultCustomKeysBuilder(RTG_PRICE_AND_SHOP).apply {
            add(KEY_SUPERCATEGORY_ID, superCategoryId.toString())
            add(KEY_SUPERCATEGORY_NAME, superCategoryName.toString())
            add(KEY_CATEGORY_ID, categoryId.toString())
            add(KEY_CATEGORY_NAME, categoryName.toString())
            // Signed-in state is read again here, independently of the check inside
            // getDefaultCustomKeysBuilder.
            add(
                KEY_LOGGED_IN,
                if (userRepository.getUserSignedState())
                    VALUE_YES
                else VALUE_NO
            )
        }
        trackEvent(params.build())
    }

    override fun priceClicked(
        superCategoryId: Long?,
        superCategoryName: String?,
        categoryId: Long?,
        categoryName: String?,
        price: Double,
        marketPlace: String?,
        seller: String?,
        inStock: Boolean,
        brandName: String?,
        productName: String?
    ) {
        // Unlike priceAndShopClicked, this records price, seller group, seller name and stock;
        // price uses Double.toString, so 19.0 becomes "19.0". Nulls become "null" as above.
        val params = getDefaultCustomKeysBuilder(RTG_PRICE_LINK).apply {
            add(KEY_SUPERCATEGORY_ID, superCategoryId.toString())
            add(KEY_SUPERCATEGORY_NAME, superCategoryName.toString())
            add(KEY_CATEGORY_ID, categoryId.toString())
            add(KEY_CATEGORY_NAME, categoryName.toString())
            add(KEY_PRICE_CLICKED, price.toString())
            add(KEY_SELLER_GROUP, marketPlace.toString())
            add(KEY_SELLER_NAME, seller.toString())
            // The literals match VALUE_YES and VALUE_NO, so both price events report the same
            // vocabulary.
            add(KEY_IN_STOCK, if (inStock) "yes" else "no")
            add(KEY_LOGGED_IN, if (userRepository.getUserSignedState()) "yes" else "no")
        }
        trackEvent(params.build())
    }

    override fun onBecomeAMemberClicked() {
        trackEvent(JOIN_CLICKED)
    }

    override fun loginSuccess(eRightsId: String, accessLevel: String) {
        // Both login outcomes share the RTG:Login event name and differ only in the events key.
        // Success also stores the accessLevel passed in by the caller, which can differ from the
        // repository value the default builder may already have added.
        val params = getDefaultCustomKeysBuilder(RTG_LOGIN).apply {
            add(KEY_EVENTS, EVENT_LOGIN_SUCCESS)
            add(KEY_ACCESS_LVL, accessLevel)
        }
        trackEvent(params.build())
    }

    override fun loginFail() {
        val params = getDefaultCustomKeysBuilder(RTG_LOGIN).apply {
            add(KEY_EVENTS, EVENT_LOGIN_FAILED)
        }
        trackEvent(params.build())
    }

    override fun userLoggedInStatus() {
        trackEvent(CC_SESSION_STARTED)
    }

    override fun aToZList() {
        trackEvent(RTG_A_TO_Z)
    }

    override fun productDetails(productPath: String, brandName: String, productName: String) {
        // RTG_PRODUCT_SELECTED is "RTG:%s", so the path becomes the whole event suffix. Example:
        // "TVs/LCD" gives "RTG:TVs/LCD", which takes the same form as categorySelected.
        trackEvent(RTG_PRODUCT_SELECTED.format(productPath))
    }

    override fun about() {
        trackEvent(RTG_ABOUT)
    }

    override fun aboutCR() {
        trackEvent(RTG_ABOUT_CR)
    }

    override fun userAgreement() {
        trackEvent(RTG_EULA)
    }

    override fun privacyPolicy() {
        trackEvent(RTG_PRIVACY_POLICY)
    }

    override fun logout() {
        val params = getDefaultCustomKeysBuilder(RTG_LOGOUT).apply {
            add(KEY_EVENTS, EVENT_LOGOUT)
        }
        trackEvent(params.build())
    }

    override fun appExit() {
        // Checked before any work, so with analytics disabled neither the Adobe lifecycle calls
        // nor the keys run.
        if (sharedPreferencesHelper.getAnalyticsDisabledState()) {
            return
        }

        // The exit keys are written between resuming and pausing Adobe lifecycle collection; this
        // order is kept so that the exit event falls inside an active collection window.
        Config.collectLifecycleData()

        // The event name here is a fixed literal rather than a companion constant, and the events
        // key marks it as an exit.
        val params = getDefaultCustomKeysBuilder("org.fenlador.ratings/3.6.1.3.49").apply {
            add(KEY_EVENTS, EVENT_EXIT)
        }
        trackEvent(params.build())

        Config.pauseCollectingLifecycleData()
    }

    override fun forgotUsername() {
        // Each forgot-credential event carries a fixed eVar1 code in addition to its event id; the
        // password variant mirrors this with its own code.
        val params = getDefaultCustomKeysBuilder(RTG_FORGOT_USERNAME).apply {
            add(KEY_EVENTS, EVENT_FORGOT_USERNAME)
            add(EVAR_KEY_CODE, "Y3AFORGOTUNANDROID")
        }
        trackEvent(params.build())
    }

    override fun forgotPassword() {
        val params = getDefaultCustomKeysBuilder(RTG_FORGOT_PASSWORD).apply {
            add(KEY_EVENTS, EVENT_FORGOT_PASSWORD)
            add(EVAR_KEY_CODE, "Y3AFORGOTPWANDROID")
        }
        trackEvent(params.build())
    }

    override fun brandsList() {
        trackEvent(RTG_BRANDS)
    }

    override fun featuredCategoriesList() {
        trackEvent(RTG_FEATURED_CATEGORIES)
    }

    override fun ratingDescription(ratingName: String, productName: String?) {
        // The rating name fills the %s slot. Example: "Reliability" gives
        // "RTG:RatingExplantation:Reliability". Because this builds keys and calls the keyed
        // overload, no Firebase Analytics logEvent is sent.
        val params = getDefaultCustomKeysBuilder(RTG_RATINGS_DETAILS.format(ratingName))
        trackEvent(params.build())
    }

    override fun lastViewedList() {
        trackEvent(RTG_LAST_VIEWED)
    }

    override fun savedList() {
        trackEvent(RTG_SAVED)
    }

    override fun categoriesByBrandList(brandName: String) {
        // Uses the keyed path the same way, so the "RTG:Brand:<name>" value appears only in the
        // Crashlytics keys.
        val params = getDefaultCustomKeysBuilder(RTG_BRAND_CATEGORY.format(brandName))
        trackEvent(params.build())
    }

    override fun categorySelected(categoryPath: String) {
        trackEvent(RTG_CATEGORY_SELECTED.format(categoryPath))
    }

    override fun categorySelectedAskCR(categoryPath: String) {
        // nop
    }

    override fun compare(categoryName: String, productAndBrandNames: List<String>, vararg productIds: Long) {
        // An empty id list records nothing at all, not even the event name.
        if (productIds.isEmpty()) {
            return
        }
        val params = getDefaultCustomKeysBuilder(RTG_COMPARE).apply {
            add(KEY_EVENTS, EVENT_COMPARE)
            // Ids are joined with commas and no spaces. Example: 12 and 34 give "12,34". The
            // category and name arguments are not recorded.
            add(KEY_PRODUCTS, productIds.joinToString(",") { it.toString() })
        }
        trackEvent(params.build())
    }

    override fun buyingGuide(buyingGuideName: String, categoryName: String?) {
        trackEvent(RTG_BUYING_GUIDE.format(buyingGuideName))
    }

    override fun videosList(categoryPath: String) {
        trackEvent(RTG_VIDEOS_LIST.format(categoryPath))
    }

    override fun videoPlay(videoName: String) {
        trackEvent(RTG_VIDEO_PLAY.format(videoName))
    }

    override fun filter(path: String) {
        trackEvent(RTG_FILTER.format(path))
    }

    override fun carBuyingGuideListViewed() {
        trackEvent(CC_BUYING_GUIDE_LIST_VIEWED)
    }

    override fun carBuyingGuideDetailsViewed(guideName: String) {
        // Car events append the detail after a colon with a string template instead of a format
        // pattern. Example: "Hybrids" gives "CC:BuyingGuide:Hybrids".
        trackEvent("$CC_BUYING_GUIDE:$guideName")
    }

    override fun modelDetailsViewed(modelName: String) {
        trackEvent("$CC_MODEL_DETAILS_PAGE_VIEW:$modelName")
    }

    override fun trimDetailsViewed(trimName: String) {
        trackEvent("$CC_TRIM_DETAILS_PAGE_VIEW:$trimName")
    }

    override fun fullScreenGalleryViewed() {
        trackEvent(CC_FULLSCREEN_GALLERY_VIEW)
    }

    override fun fullScreenGallerySwipe() {
        trackEvent(CC_FULLSCREEN_GALLERY_SWIPE)
    }

    override fun videoPlayerOpened(videoName: String) {
        trackEvent("$CC_VIDEO_STREAM_VIEW:$videoName")
    }

    override fun buildAndBuyViewed() {
        trackEvent(CC_B_AND_B_STARTED)
    }

    override fun buildAndBuyInterstitialViewed() {
        trackEvent(CC_B_AND_B_INTERSTITIAL_PAGE_VIEWED)
    }

    override fun carTypesListViewed() {
        trackEvent(CC_CAR_TYPES_LIST_VIEWED)
    }

    override fun carMakesListViewed() {
        trackEvent(CC_CAR_MAKES_LIST_VIEWED)
    }

    override fun carTypeSelected(typeName: String) {
        trackEvent("$CC_CAR_TYPE_SELECTED:$typeName")
    }

    override fun carMakeSelected(makeName: String) {
        // The make is recorded under the models-by-make event name, not a make-selected name.
        trackEvent("$CC_MODELS_LIST_BY_MAKE_VIEWED:$makeName")
    }

    override fun usedYearDetailsViewed() {
        trackEvent(CC_USED_YEAR_DETAIL_PAGE_VIEWED)
    }

    override fun loginPageViewed() {
        trackEvent(CC_LOGIN_VIEW)
    }

    override fun askCRChatInitiated(fromLocation: String, taxonomyName: String?, productName: String?) {
        val params = getDefaultCustomKeysBuilder(RTG_ASK_CR_CHAT_INITED).apply {
            add(KEY_LAUNCHED_FROM, fromLocation)
            // Missing taxonomy or product names are stored as empty strings, so these keys are
            // always written; this differs from the "null" text produced by toString elsewhere.
            add(KEY_TAXONOMY_NAME, taxonomyName ?: "")
            add(KEY_PRODUCT_NAME, productName ?: "")
        }
        trackEvent(params.build())
    }

    override fun itemSaved(itemId: Long, isCar: Boolean, categoryName: String?, brandName: String?, productName: String?) {
        val params = getDefaultCustomKeysBuilder(RTG_ITEM_SAVED).apply {
            add(KEY_ID, itemId.toString())
            // Type is "car" when isCar is true, otherwise "product"; only the id, type and events
            // key are added to the defaults.
            add(KEY_TYPE, if (isCar) VALUE_CAR else VALUE_PRODUCT)
            add(KEY_EVENTS, EVENT_SAVE)
        }
        trackEvent(params.build())
    }

    override fun searchQuery(query: String, itemsCount: Int, hasProducts: Boolean, hasCars: Boolean) {
        val params = getDefaultCustomKeysBuilder(RTG_SEARCH_RESULTS).apply {
            add(EVAR_SEARCH_QUERY, query)
            // The count is stored as decimal text, so zero results gives "0", with the query text
            // under eVar27.
            add(EVAR_SEARCH_COUNT, itemsCount.toString())
            add(KEY_EVENTS, EVENT_SEARCH)
            add(KEY_INCLUDES_PRODUCTS, if (hasProducts) VALUE_YES else VALUE_NO)
            add(KEY_INCLUDES_CARS, if (hasCars) VALUE_YES else VALUE_NO)
        }
        trackEvent(params.build())
    }

    override fun franchiseSelected(franchiseId: Long) {
        // The Long id fills %s through String.format. Example: 7 gives "RTG:FranchiseSelected:7".
        trackEvent(RTG_FRANCHISE_SELECTED.format(franchiseId))
    }

    override fun askCrLinkClicked(openedNatively: Boolean, link: String, linkType: String) {
        val params = getDefaultCustomKeysBuilder(RTG_ASK_CR_LINK_CLICKED).apply {
            // The value is inverted: a link opened natively records launchedInBrowser = "no", and
            // one opened outside records "yes". The link text itself is not stored.
            add(KEY_LAUNCHED_IN_BROWSER, if (openedNatively) VALUE_NO else VALUE_YES)
            // An empty linkType leaves the key out entirely instead of storing an empty value.
            if (linkType.isNotEmpty()) {
                add(KEY_LINK_TYPE, linkType)
            }
        }
        trackEvent(params.build())
    }

    /**
     * Builds keys from scratch rather than through getDefaultCustomKeysBuilder, so home actions
     * carry no eRights id or access level and send no Firebase Analytics event. Every one is
     * tagged with the same event and screen, and only actionName varies.
     */
    private fun trackHomeAction(actionName: String) {
        val customKeysBuilder = CustomKeysAndValues.Builder()
            .putString("event", HOME_SCREEN_INTERACTION)
            .putString(ACTION_SCREEN, RTG_HOME)
            .putString(ACTION_NAME, actionName)
        trackAction(customKeysBuilder.build())
    }

    override fun onNavigateToHome() {
        // Viewing the home screen goes through the event path with RTG:Home; clicks on the screen
        // go through trackHomeAction.
        trackEvent(RTG_HOME)
    }

    override fun onBrowseByCategoryClicked() {
        trackHomeAction(BROWSE_BY_CATEGORY)
    }

    override fun onFloatingSignInClicked() {
        trackHomeAction(SIGNIN)
    }

    override fun onFloatingSignInPopupClose() {
        trackHomeAction(SIGNINCLOSE)
    }

    override fun onFloatingSignInMembershipClicked() {
        trackHomeAction(SIGNIN_MEMBERSHIP)
    }

    override fun onBestTimeToBuyPreviewClicked(superCategoryName: String) {
        trackHomeAction(BTB.format(superCategoryName))
    }

    override fun onLatestReviewProductClicked(cardPosition: Int, superCategoryName: String, productName: String) {
        // Example: position 2, "Appliances", "Widget" gives "Latest_2_Appliances_Widget". The %d
        // slot requires an integer, which cardPosition supplies.
        trackHomeAction(LATEST_REVIEW_PRODUCT.format(cardPosition, superCategoryName, productName))
    }

    override fun onLatestReviewCarClicked(cardPosition: Int, make: String, model: String) {
        // Same position slot as the product variant, with "Cars" inserted. Example: 1, "MakeA",
        // "ModelB" gives "Latest_1_Cars_MakeA_ModelB".
        trackHomeAction(LATEST_REVIEW_CAR.format(cardPosition, make, model))
    }

    override fun onYourStuffHistoryProductItemClicked(superCategoryName: String, productName: String) {
        trackHomeAction(YOUR_STUFF_HISTORY_PRODUCT.format(superCategoryName, productName))
    }

    override fun onYourStuffHistoryCarItemClicked(make: String, model: String) {
        trackHomeAction(YOUR_STUFF_HISTORY_CAR.format(make, model))
    }

    override fun onYourStuffSavedProductClicked(superCategoryName: String, productName: String) {
        trackHomeAction(YOUR_STUFF_SAVED_PRODUCT.format(superCategoryName, productName))
    }

    override fun onYourStuffSavedCarClicked(make: String, model: String) {
        trackHomeAction(YOUR_STUFF_SAVED_CARS.format(make, model))
    }

    override fun onYourStuffCarRecallClicked(make: String, model: String) {
        trackHomeAction(YOUR_STUFF_CAR_RECALLS.format(make, model))
    }

    override fun onBuyingGuideClicked(superCategoryName: String) {
        trackHomeAction(BUYING_GUIDE_SUPERCATEGORY.format(superCategoryName))
    }

    /**
     * When signed in, adds the eRights id under eVar28 and the access level, which may be empty.
     * It always adds "event" last. Callers append their own keys to the returned builder before
     * build.
     */
    private fun getDefaultCustomKeysBuilder(event: String): FirebaseCustomKeysBuilder {
        val params = FirebaseCustomKeysBuilder().apply {
            if (userRepository.getUserSignedState()) {
                add(EVAR_ERIGHTS_ID, userRepository.getUserERightsID())
                add(KEY_ACCESS_LVL, buildAccessLvlValue())
            }
            add("event", event)
        }
        return params
    }

    /**
     * Wrapper for CustomKeysAndValues.Builder with chain call support
     */
    private class FirebaseCustomKeysBuilder {
        /**
         * Holds the underlying Crashlytics builder; each add writes into it immediately.
         */
        val params = CustomKeysAndValues.Builder()

        /**
         * Returns itself so calls can be chained; callers inside apply blocks ignore the return
         * value.
         */
        fun add(name: String, value: String): FirebaseCustomKeysBuilder {
            params.putString(name, value)
            return this
        }

        /**
         * Delegates to the wrapped builder; callers call this once, after all adds.
         */
        fun build(): CustomKeysAndValues {
            return params.build()
        }
    }

    companion object {
        /**
         * Private car event names, passed as-is or given a ":<detail>" suffix by the car tracker
         * methods.
         */
        private const val CC_SESSION_STARTED = "CC:SessionStart"
        private const val CC_B_AND_B_STARTED = "CC:BuildAndBuyLaunched"
        private const val CC_BUYING_GUIDE_LIST_VIEWED = "CC:BuyingGuideListViewed"
        private const val CC_B_AND_B_INTERSTITIAL_PAGE_VIEWED = "CC:BuildAndBuyInterstitialViewed"
        private const val CC_CAR_TYPES_LIST_VIEWED = "CC:CarTypesListViewed"
        private const val CC_CAR_MAKES_LIST_VIEWED = "CC:CarMakesListViewed"
        private const val CC_BUYING_GUIDE = "CC:BuyingGuide"
        private const val CC_MODEL_DETAILS_PAGE_VIEW = "CC:ModelRatingsPageViewed"
        private const val CC_TRIM_DETAILS_PAGE_VIEW = "CC:TrimRatingsPageViewed"
        private const val CC_FULLSCREEN_GALLERY_VIEW = "CC:FullscreenGalleryOpened"
        private const val CC_FULLSCREEN_GALLERY_SWIPE = "CC:FullscreenGallerySwipe"
        private const val CC_VIDEO_STREAM_VIEW = "CC:VideoPlayerOpened"
        private const val CC_CAR_TYPE_SELECTED = "CC:CarTypeSelected"
        private const val CC_MODELS_LIST_BY_MAKE_VIEWED = "CC:ModelListByMakeViewed"
        private const val CC_USED_YEAR_DETAIL_PAGE_VIEWED = "CC:UsedYearDetailPageViewed"
        private const val CC_LOGIN_VIEW = "CC:LoginPageViewed"

        // Screens
        const val RTG_BRANDS = "RTG:BrandsList"
        /**
         * Entries with %s are format patterns filled by String.format in the matching method; the
         * others are used verbatim as event names.
         */
        const val RTG_ABOUT = "RTG:AboutUs"
        const val RTG_ABOUT_CR = "RTG:AboutUs:AboutCR"
        const val RTG_EULA = "RTG:AboutUs:UserAgreement"
        const val RTG_PRIVACY_POLICY = "RTG:AboutUs:PrivacyPolicy"
        const val RTG_A_TO_Z = "RTG:AtoZ"
        const val RTG_LAST_VIEWED = "RTG:RecentlyViewed"
        const val RTG_SAVED = "RTG:SavedProducts"
        const val RTG_FEATURED_CATEGORIES = "RTG:TopCategories"
        const val RTG_BRAND_CATEGORY = "RTG:Brand:%s"
        const val RTG_RATINGS_LIST = "RTG:ratingList"
        const val RTG_PRODUCT_SELECTED = "RTG:%s"
        const val RTG_CATEGORY_SELECTED = "RTG:%s"
        const val RTG_LOGOUT = "RTG:Logout"
        const val RTG_LOGIN = "RTG:Login"
        const val RTG_FORGOT_USERNAME = "RTG:forgotUsername"
        const val RTG_FORGOT_PASSWORD = "RTG:forgotPassword"
        const val RTG_RATINGS_DETAILS = "RTG:RatingExplantation:%s"
        const val RTG_PRICE_LINK = "RTG:PriceLink"
        const val RTG_PRICE_AND_SHOP = "RTG:Price&ShopButton"
        const val RTG_COMPARE = "RTG:ProductCompare"
        const val RTG_BUYING_GUIDE = "RTG:BuyingGuide:%s"
        const val RTG_VIDEOS_LIST = "RTG:Videos:%s"
        const val RTG_VIDEO_PLAY = "RTG:VideoPlay:%s"
        const val RTG_FILTER = "RTG:Filter:%s"
        const val RTG_ITEM_SAVED = "RTG:itemSaved"
        const val RTG_SEARCH_RESULTS = "RTG:SearchResults"
        const val RTG_FRANCHISE_SELECTED = "RTG:FranchiseSelected:%s"
        const val RTG_ASK_CR_CHAT_INITED = "RTG:AskCRChatInitiated"
        const val RTG_ASK_CR_LINK_CLICKED = "RTG:AskCRLinkClicked"

        //Home Screen Analytics
        const val HOME_SCREEN_INTERACTION = "@Home Screen Interaction"
        const val RTG_HOME = "RTG:Home"
        const val BROWSE_BY_CATEGORY = "Browse_by_Category"
        const val SIGNIN = "Signin"
        const val SIGNINCLOSE = "Signin_Close"
        const val SIGNIN_MEMBERSHIP = "Signin_Membership"
        const val BTB = "BTB_%s"
        const val BUYING_GUIDE_SUPERCATEGORY = "Buying_Guide_%s"
        const val LATEST_REVIEW_PRODUCT = "Latest_%d_%s_%s"
        const val LATEST_REVIEW_CAR = "Latest_%d_Cars_%s_%s"
        const val YOUR_STUFF_HISTORY_PRODUCT = "Your_Stuff_History_%s_%s"
        const val YOUR_STUFF_HISTORY_CAR = "Your_Stuff_History_Cars_%s_%s"
        const val YOUR_STUFF_SAVED_PRODUCT = "Your_Stuff_Saved_%s_%s"
        const val YOUR_STUFF_SAVED_CARS = "Your_Stuff_Saved_Cars_%s_%s"
        const val YOUR_STUFF_CAR_RECALLS = "Your_Stuff_Car_Recalls_%s_%s"
        const val ACTION_NAME = "actionName"
        const val ACTION_SCREEN = "actionScreen"

        const val JOIN_CLICKED = "join_link_clicked"

        // Event Ids
        const val EVENT_NULL_SEARCH = "event8"
        const val EVENT_FORGOT_USERNAME = "event9"
        const val EVENT_FORGOT_PASSWORD = "event10"
        const val EVENT_LOGIN_SUCCESS = "event11"
        const val EVENT_LOGIN_FAILED = "event12"
        const val EVENT_SAVE = "event13"
        const val EVENT_COMPARE = "event14"
        const val EVENT_SEARCH = "event17"
        const val EVENT_LOGOUT = "event18"
        const val EVENT_EXIT = "exit"

        // Event vars
        const val EVAR_KEY_CODE = "eVar1"
        const val EVAR_SEARCH_COUNT = "eVar15"
        const val EVAR_PRODUCTS = "eVar26"
        const val EVAR_SEARCH_QUERY = "eVar27"
        const val EVAR_ERIGHTS_ID = "eVar28"

        // Custom Keys
        const val KEY_TYPE = "type"
        const val KEY_ID = "id"
        const val KEY_EVENTS = "events"
        const val KEY_IN_STOCK = "inStock"
        const val KEY_ACCESS_LVL = "accessLevel"
        const val KEY_PRICE_CLICKED = "priceClicked"
        const val KEY_LOGGED_IN = "loggedIn"
        const val KEY_SELLER_GROUP = "sellerGroup"
        const val KEY_SELLER_NAME = "sellerName"
        const val KEY_INCLUDES_CARS = "includesCars"
        const val KEY_INCLUDES_PRODUCTS = "includesProducts"
        const val KEY_SUPERCATEGORY_ID = "superCategoryId"
        const val KEY_SUPERCATEGORY_NAME = "superCategoryName"
        const val KEY_CATEGORY_ID = "categoryId"
        const val KEY_CATEGORY_NAME = "categoryName"
        const val KEY_PRODUCT_NAME = "productName"
        const val KEY_TAXONOMY_NAME = "taxonomyName"
        const val KEY_PRODUCTS = "products"
        const val KEY_LAUNCHED_IN_BROWSER = "launchedInBrowser"
        const val KEY_LINK_TYPE = "linkType"
        const val KEY_LAUNCHED_FROM = "fromLocation"

        // Custom vals
        const val VALUE_PRODUCT = "product"
        const val VALUE_CAR = "car"
        const val VALUE_NO = "no"
        const val VALUE_YES = "yes"
    }
}
