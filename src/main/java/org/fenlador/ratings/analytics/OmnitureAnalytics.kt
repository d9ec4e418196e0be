/*
 * Sends the app's analytics to the Adobe Mobile SDK and implements four tracker interfaces, so
 * product, car, crossover and home-screen callbacks all run through one class. Each public
 * callback picks a state name, often by filling a format template or appending ":name" to a base
 * name. It then sends either the default context or that context extended with extra keys through
 * a chained OmnitureContextBuilder. The default context carries the user's eRights id and access
 * level only while UserRepository reports a signed-in user. Every send first reads the
 * analytics-disabled flag from SharedPreferencesHelper, so setting that flag stops all later
 * states and actions without re-creating this object.
 */
package org.fenlador.ratings.analytics

import com.adobe.mobile.Config
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.repositories.UserRepository

/**
 * The class keeps no state of its own. The repository and the preference flag are read again on
 * every callback, so a sign-in, a sign-out or a change to the flag affects the very next tracked
 * event.
 */
class OmnitureAnalytics(
    private var userRepository: UserRepository,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) :
    ProductsAnalyticsTracker,
    CarsAnalyticsTracker,
    CrossoverAnalyticsTracker,
    HomeScreenAnalyticsTracker {

    /**
     * Used by callbacks that send only a state name. The context is built at call time, so a
     * signed-in user's id and access level still go along with the state.
     */
    private fun trackEvent(event: String) {
        trackEvent(event, getDefaultContextBuilder().build())
    }

    /**
     * The disabled flag is read on each call rather than cached. When it is set, the context map
     * has already been built but is dropped without any SDK call.
     */
    private fun trackEvent(event: String, map: Map<String, Any?>) {
        if (!sharedPreferencesHelper.getAnalyticsDisabledState()) {
            com.adobe.mobile.Analytics.trackState(event, map)
        }
    }

    /**
     * Uses the same gate as trackEvent but sends through Analytics.trackAction instead of
     * trackState. Only trackHomeAction reaches it, so home-screen taps are the only actions sent.
     */
    private fun trackAction(actionName: String, map: Map<String, Any?>) {
        if (!sharedPreferencesHelper.getAnalyticsDisabledState()) {
            com.adobe.mobile.Analytics.trackAction(actionName, map)
        }
    }

    /**
     * Returns a new builder on each call, so the keys one callback chains on never leak into
     * another event. A signed-out user gets an empty builder; a signed-in user gets the eRights id
     * and the access level.
     */
    private fun getDefaultContextBuilder(): OmnitureContextBuilder {
        val builder = OmnitureContextBuilder()
        if (userRepository.getUserSignedState()) {
            builder.add(EVAR_ERIGHTS_ID, userRepository.getUserERightsID())
            builder.add(KEY_ACCESS_LVL, buildAccessLvlValue())
        }
        return builder
    }

    private fun buildAccessLvlValue(): String {
        // A null access level becomes an empty string, so a signed-in user's context still
        // contains the access-level key.
        return userRepository.getUserAccessLevelString() ?: ""
    }

    override fun ratingsList() {
        trackEvent(RTG_RATINGS_LIST)
    }

    /**
     * Ids and names go through toString, so a null id is sent as the text "null" rather than left
     * out. The loggedIn value repeats the signed-in check that getDefaultContextBuilder already
     * made.
     */
    override fun priceAndShopClicked(
        superCategoryId: Long?,
        superCategoryName: String?,
        categoryId: Long?,
        categoryName: String?,
        brandName: String?,
        productName: String?
    ) {
        trackEvent(
            RTG_PRICE_AND_SHOP,
            getDefaultContextBuilder()
                .add(KEY_SUPERCATEGORY_ID, superCategoryId.toString())
                .add(KEY_SUPERCATEGORY_NAME, superCategoryName.toString())
                .add(KEY_CATEGORY_ID, categoryId.toString())
                .add(KEY_CATEGORY_NAME, categoryName.toString())
                .add(KEY_LOGGED_IN, if (userRepository.getUserSignedState()) VALUE_YES else VALUE_NO)
                .build()
        )
    }

    /**
     * Double.toString formats the price, so 19.9 is sent as "19.9" and 20.0 as "20.0". The inStock
     * flag and the signed-in state each map to "yes" or "no", and null seller fields become
     * "null".
     */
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
        trackEvent(
            RTG_PRICE_LINK,
            getDefaultContextBuilder()
                .add(KEY_SUPERCATEGORY_ID, superCategoryId.toString())
                .add(KEY_SUPERCATEGORY_NAME, superCategoryName.toString())
                .add(KEY_CATEGORY_ID, categoryId.toString())
                .add(KEY_CATEGORY_NAME, categoryName.toString())
                .add(KEY_PRICE_CLICKED, price.toString())
                .add(KEY_SELLER_GROUP, marketPlace.toString())
                .add(KEY_SELLER_NAME, seller.toString())
                .add(KEY_IN_STOCK, if (inStock) VALUE_YES else VALUE_NO)
                .add(KEY_LOGGED_IN, if (userRepository.getUserSignedState()) VALUE_YES else VALUE_NO)
                .build()
        )
    }

    /**
     * The access level comes from the argument and is chained after the default context, which for
     * a user the repository already reports as signed in also holds the repository's level.
     */
    override fun loginSuccess(eRightsId: String, accessLevel: String) {
        trackEvent(
            RTG_LOGIN,
            getDefaultContextBuilder()
                .add(KEY_EVENTS, EVENT_LOGIN_SUCCESS)
                .add(KEY_ACCESS_LVL, accessLevel)
                .build()
        )
    }

    /**
     * Removes the eRights id key from the default context before adding the failure event, so that
     * key is not chained into this state.
     */
    override fun loginFail() {
        trackEvent(
            RTG_LOGIN,
            getDefaultContextBuilder().remove(EVAR_ERIGHTS_ID)
                .add(KEY_EVENTS, EVENT_LOGIN_FAILED)
                .build()
        )
    }

    override fun userLoggedInStatus() {
        trackEvent(CC_SESSION_STARTED)
    }

    override fun aToZList() {
        trackEvent(RTG_A_TO_Z)
    }

    override fun productDetails(
        productPath: String,
        brandName: String,
        productName: String
    ) {
        // The path fills the bare "RTG:%s" template, so "TVs:Sony" becomes the state
        // "RTG:TVs:Sony".
        trackEvent(
            RTG_PRODUCT_SELECTED.format(productPath)
        )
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
        trackEvent(RTG_LOGOUT, getDefaultContextBuilder().add(KEY_EVENTS, EVENT_LOGOUT).build())
    }

    /**
     * This method checks the flag itself because the Config lifecycle calls below are not gated by
     * trackEvent. Lifecycle collection is resumed, the exit state is sent, and collection is
     * paused again; the state must stay between those two calls.
     */
    override fun appExit() {
        if (sharedPreferencesHelper.getAnalyticsDisabledState()) return
        Config.collectLifecycleData()

        trackEvent("org.fenlador.ratings/3.6.1.3.49", getDefaultContextBuilder().add(KEY_EVENTS, EVENT_EXIT).build())

        Config.pauseCollectingLifecycleData()
    }

    /**
     * Besides the forgot-username event, a fixed key code is added under eVar1. forgotPassword
     * follows the same shape with its own code.
     */
    override fun forgotUsername() {
        trackEvent(
            RTG_FORGOT_USERNAME,
            getDefaultContextBuilder().add(KEY_EVENTS, EVENT_FORGOT_USERNAME)
                .add(EVAR_KEY_CODE, "Y3AFORGOTUNANDROID").build()
        )
    }

    override fun forgotPassword() {
        trackEvent(
            RTG_FORGOT_PASSWORD,
            getDefaultContextBuilder().add(KEY_EVENTS, EVENT_FORGOT_PASSWORD)
                .add(EVAR_KEY_CODE, "Y3AFORGOTPWANDROID").build()
        )
    }

    override fun brandsList() {
        trackEvent(RTG_BRANDS)
    }

    override fun featuredCategoriesList() {
        trackEvent(RTG_FEATURED_CATEGORIES)
    }

    /**
     * Only the rating name reaches the state: "Noise" gives "RTG:RatingExplantation:Noise".
     */
    override fun ratingDescription(ratingName: String, productName: String?) {
        trackEvent(
            RTG_RATINGS_DETAILS.format(ratingName),
            getDefaultContextBuilder().build()
        )
    }

    override fun lastViewedList() {
        trackEvent(RTG_LAST_VIEWED)
    }

    override fun savedList() {
        trackEvent(RTG_SAVED)
    }

    /**
     * For example, "Sony" becomes "RTG:Brand:Sony", sent with the default context.
     */
    override fun categoriesByBrandList(brandName: String) {
        trackEvent(
            RTG_BRAND_CATEGORY.format(brandName),
            getDefaultContextBuilder().build()
        )
    }

    /**
     * Uses the same "RTG:%s" template as productDetails, so a category path and a product path
     * with equal text produce the same state name.
     */
    override fun categorySelected(categoryPath: String) {
        trackEvent(
            RTG_PRODUCT_SELECTED.format(categoryPath)
        )
    }

    override fun categorySelectedAskCR(categoryPath: String) {
        //Unused state
    }

    /**
     * An empty id array returns before anything is tracked. Ids 12 and 34 are joined as "12,34"
     * under the products key, with the compare event.
     */
    override fun compare(categoryName: String, productAndBrandNames: List<String>, vararg productIds: Long) {
        if (productIds.isEmpty()) return
        trackEvent(
            RTG_COMPARE,
            getDefaultContextBuilder()
                .add(KEY_EVENTS, EVENT_COMPARE)
                .add(KEY_PRODUCTS, productIds.joinToString(separator = ",") { "$it" })
                .build()
        )
    }

    /**
     * The guide name fills the template, so "Tires" becomes "RTG:BuyingGuide:Tires".
     */
    override fun buyingGuide(buyingGuideName: String, categoryName: String?) {
        trackEvent(RTG_BUYING_GUIDE.format(buyingGuideName))
    }

    override fun videosList(categoryPath: String) {
        trackEvent(
            RTG_VIDEOS_LIST.format(categoryPath)
        )
    }

    override fun videoPlay(videoName: String) {
        trackEvent(
            RTG_VIDEO_PLAY.format(videoName)
        )
    }

    /**
     * The path is placed after "RTG:Filter:", so "TVs:Price" becomes "RTG:Filter:TVs:Price".
     */
    override fun filter(path: String) {
        trackEvent(
            RTG_FILTER.format(path),
            getDefaultContextBuilder().build()
        )
    }

    /**
     * Car and crossover states below use the private CC_ constants and carry only the default
     * context.
     */
    override fun carBuyingGuideListViewed() {
        trackEvent(CC_BUYING_GUIDE_LIST_VIEWED)
    }

    /**
     * Crossover states append ":name" by string templating instead of format, so "Tires" gives
     * "CC:BuyingGuide:Tires". The same pattern holds for model, trim, video, car type and make.
     */
    override fun carBuyingGuideDetailsViewed(guideName: String) {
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
        // The make is appended to the models-by-make base, so "Ford" gives
        // "CC:ModelListByMakeViewed:Ford".
        trackEvent("$CC_MODELS_LIST_BY_MAKE_VIEWED:$makeName")
    }

    override fun usedYearDetailsViewed() {
        trackEvent(CC_USED_YEAR_DETAIL_PAGE_VIEWED)
    }

    override fun loginPageViewed() {
        trackEvent(CC_LOGIN_VIEW)
    }

    /**
     * A null taxonomy or product name is sent as an empty string, so all three keys are always
     * present. The launch location is passed through as given.
     */
    override fun askCRChatInitiated(fromLocation: String, taxonomyName: String?, productName: String?) {
        trackEvent(
            RTG_ASK_CR_CHAT_INITED,
            getDefaultContextBuilder()
                .add(KEY_LAUNCHED_FROM, fromLocation)
                .add(KEY_TAXONOMY_NAME, taxonomyName ?: "")
                .add(KEY_PRODUCT_NAME, productName ?: "").build()
        )
    }

    /**
     * isCar chooses "car" or "product" for the type key, and the item id is sent as decimal text,
     * so 42 becomes "42".
     */
    override fun itemSaved(itemId: Long, isCar: Boolean, categoryName: String?, brandName: String?, productName: String?) {
        trackEvent(
            RTG_ITEM_SAVED,
            getDefaultContextBuilder()
                .add(KEY_ID, itemId.toString())
                .add(KEY_TYPE, if (isCar) VALUE_CAR else VALUE_PRODUCT)
                .add(KEY_EVENTS, EVENT_SAVE).build()
        )
    }

    /**
     * The query is sent unchanged under eVar27 and the count as text, so zero results send "0".
     * The two includes flags map to "yes" or "no".
     */
    override fun searchQuery(query: String, itemsCount: Int, hasProducts: Boolean, hasCars: Boolean) {
        trackEvent(
            RTG_SEARCH_RESULTS,
            getDefaultContextBuilder()
                .add(EVAR_SEARCH_QUERY, query)
                .add(EVAR_SEARCH_COUNT, itemsCount.toString())
                .add(KEY_EVENTS, EVENT_SEARCH)
                .add(KEY_INCLUDES_PRODUCTS, if (hasProducts) VALUE_YES else VALUE_NO)
                .add(KEY_INCLUDES_CARS, if (hasCars) VALUE_YES else VALUE_NO)
                .build()
        )
    }

    /**
     * The id is converted to text before formatting, so 7 gives "RTG:FranchiseSelected:7".
     */
    override fun franchiseSelected(franchiseId: Long) {
        trackEvent(
            RTG_FRANCHISE_SELECTED.format(franchiseId.toString())
        )
    }

    /**
     * The browser flag is the inverse of openedNatively, so true sends "no". The link-type key is
     * added only when linkType is non-empty, and the link text itself is not added to the context.
     */
    override fun askCrLinkClicked(openedNatively: Boolean, link: String, linkType: String) {
        val builder = getDefaultContextBuilder()
            .add(KEY_LAUNCHED_IN_BROWSER, if (openedNatively) VALUE_NO else VALUE_YES)
        if (linkType.isNotEmpty()) {
            builder.add(KEY_LINK_TYPE, linkType)
        }

        trackEvent(RTG_ASK_CR_LINK_CLICKED, builder.build())
    }

    private fun trackHomeAction(actionName: String) {
        trackAction(
            HOME_SCREEN_INTERACTION, hashMapOf(
                ACTION_SCREEN to RTG_HOME,
                ACTION_NAME to actionName
            )
        )
    }

    /**
     * Arriving at home is tracked as a state, while taps on the home screen go through
     * trackHomeAction as actions.
     */
    override fun onNavigateToHome() {
        trackEvent(RTG_HOME)
    }

    override fun onBrowseByCategoryClicked() {
        trackHomeAction(BROWSE_BY_CATEGORY)
    }

    override fun onBecomeAMemberClicked() {
        // Unused state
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
        // The supercategory fills the label, so "TVs" becomes "BTB_TVs".
        trackHomeAction(BTB.format(superCategoryName))
    }

    override fun onLatestReviewProductClicked(cardPosition: Int, superCategoryName: String, productName: String) {
        // The template expects %d first, which cardPosition satisfies as an Int. For example, 3,
        // "TVs" and "X1" give "Latest_3_TVs_X1".
        trackHomeAction(LATEST_REVIEW_PRODUCT.format(cardPosition, superCategoryName, productName))
    }

    override fun onLatestReviewCarClicked(cardPosition: Int, make: String, model: String) {
        // The car variant inserts "Cars" after the position, so 1, "Make" and "Model" give
        // "Latest_1_Cars_Make_Model".
        trackHomeAction(LATEST_REVIEW_CAR.format(cardPosition, make, model))
    }

    override fun onYourStuffHistoryProductItemClicked(superCategoryName: String, productName: String) {
        // Each "Your Stuff" label takes two strings in order, so "TVs" and "X1" give
        // "Your_Stuff_History_TVs_X1". The saved and recall variants follow the same order.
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
     * Keys, event codes, state names and label templates used above. Templates with %s or %d are
     * filled by String.format, so the number and type of placeholders must match what each caller
     * passes.
     */
    companion object {

        //Context
        const val KEY_ACCESS_LVL = "accessLevel"
        /**
         * Key for the comma-joined product ids sent by compare.
         */
        const val KEY_PRODUCTS = "products"
        /**
         * Several callbacks set this key, each with its own event code.
         */
        const val KEY_EVENTS = "events"
        const val KEY_CATEGORY_NAME = "categoryName"
        const val KEY_CATEGORY_ID = "categoryId"
        const val KEY_SELLER_NAME = "sellerName"
        const val KEY_SELLER_GROUP = "sellerGroup"
        const val KEY_IN_STOCK = "inStock"
        const val KEY_PRICE_CLICKED = "priceClicked"
        const val KEY_SUPERCATEGORY_NAME = "superCategoryName"
        const val KEY_SUPERCATEGORY_ID = "superCategoryId"
        const val KEY_LOGGED_IN = "loggedIn"

        //Events Values
        const val EVENT_LOGIN_SUCCESS = "event11"
        const val EVENT_LOGIN_FAILED = "event12"
        const val EVENT_FORGOT_USERNAME = "event9"
        const val EVENT_FORGOT_PASSWORD = "event10"
        const val EVENT_COMPARE = "event14"
        const val EVENT_LOGOUT = "event18"
        const val EVENT_NULL_SEARCH = "event8"
        const val EVENT_EXIT = "exit"

        //Context+Values
        const val EVAR_ERIGHTS_ID = "eVar28"
        const val EVAR_KEY_CODE = "eVar1"
        const val EVAR_PRODUCTS = "eVar26"

        //RTG ratings
        const val RTG_RATINGS_LIST = "RTG:ratingList"
        const val RTG_A_TO_Z = "RTG:AtoZ"
        const val RTG_BRANDS = "RTG:BrandsList"
        const val RTG_FEATURED_CATEGORIES = "RTG:TopCategories"
        const val RTG_LAST_VIEWED = "RTG:RecentlyViewed"
        const val RTG_SAVED = "RTG:SavedProducts"
        const val RTG_COMPARE = "RTG:ProductCompare"
        const val RTG_PRICE_AND_SHOP = "RTG:Price&ShopButton"
        const val RTG_PRICE_LINK = "RTG:PriceLink"

        //RTG about us
        const val RTG_ABOUT = "RTG:AboutUs"
        const val RTG_ABOUT_CR = "RTG:AboutUs:AboutCR"
        const val RTG_EULA = "RTG:AboutUs:UserAgreement"
        const val RTG_PRIVACY_POLICY = "RTG:AboutUs:PrivacyPolicy"

        //RTG user
        const val RTG_LOGIN = "RTG:Login"
        const val RTG_LOGOUT = "RTG:Logout"
        const val RTG_ITEM_SAVED = "RTG:itemSaved"
        const val RTG_FORGOT_USERNAME = "RTG:forgotUsername"
        const val RTG_FORGOT_PASSWORD = "RTG:forgotPassword"

        //RTG parametrized
        const val RTG_PRODUCT_SELECTED = "RTG:%s"
        /**
         * Holds the same "RTG:%s" template as RTG_PRODUCT_SELECTED; categorySelected formats with
         * RTG_PRODUCT_SELECTED.
         */
        const val RTG_CATEGORY_SELECTED = "RTG:%s"
        const val RTG_BRAND_CATEGORY = "RTG:Brand:%s"
        const val RTG_RATINGS_DETAILS = "RTG:RatingExplantation:%s"
        const val RTG_BUYING_GUIDE = "RTG:BuyingGuide:%s"
        const val RTG_VIDEOS_LIST = "RTG:Videos:%s"
        const val RTG_VIDEO_PLAY = "RTG:VideoPlay:%s"
        const val RTG_FILTER = "RTG:Filter:%s"
        const val RTG_FRANCHISE_SELECTED = "RTG:FranchiseSelected:%s"

        //RTG search
        const val EVAR_SEARCH_COUNT = "eVar15"
        const val EVAR_SEARCH_QUERY = "eVar27"
        const val EVENT_SEARCH = "event17"
        const val RTG_SEARCH_RESULTS = "RTG:SearchResults"
        const val KEY_INCLUDES_PRODUCTS = "includesProducts"
        const val KEY_INCLUDES_CARS = "includesCars"

        //Ask CR chat
        const val KEY_LAUNCHED_FROM = "fromLocation"
        const val KEY_TAXONOMY_NAME = "taxonomyName"
        const val KEY_PRODUCT_NAME = "productName"

        const val RTG_ASK_CR_CHAT_INITED = "RTG:AskCRChatInitiated"

        //Ask CR link
        const val KEY_LAUNCHED_IN_BROWSER = "launchedInBrowser"
        const val KEY_LINK_TYPE = "linkType"

        const val RTG_ASK_CR_LINK_CLICKED = "RTG:AskCRLinkClicked"

        //Context
        const val KEY_ID = "id"
        const val KEY_TYPE = "type"

        //Values of context
        const val VALUE_CAR = "car"
        const val VALUE_PRODUCT = "product"
        /**
         * These two values stand for every boolean sent in a context, including loggedIn, inStock,
         * launchedInBrowser and the search includes flags.
         */
        const val VALUE_YES = "yes"
        const val VALUE_NO = "no"

        //Event types
        const val EVENT_SAVE = "event13"

        //HomeScreen
        const val HOME_SCREEN_INTERACTION = "@Home Screen Interaction"
        /**
         * Both keys make up the whole context map of each home-screen action.
         */
        const val ACTION_SCREEN = "actionScreen"
        const val ACTION_NAME = "actionName"

        //HomeScreen values
        const val RTG_HOME = "RTG:Home"
        const val BROWSE_BY_CATEGORY = "Browse_by_Category"
        const val SEARCH = "Search"
        const val SIGNIN = "Signin"
        const val SIGNINCLOSE = "Signin_Close"
        const val SIGNIN_MEMBERSHIP = "Signin_Membership"
        const val BTB = "BTB_%s"
        /**
         * The %d placeholder needs an integer argument; passing any other type would make
         * String.format throw instead of sending the label.
         */
        const val LATEST_REVIEW_PRODUCT = "Latest_%d_%s_%s"
        const val LATEST_REVIEW_CAR = "Latest_%d_Cars_%s_%s"
        const val YOUR_STUFF_HISTORY_PRODUCT = "Your_Stuff_History_%s_%s"
        const val YOUR_STUFF_HISTORY_CAR = "Your_Stuff_History_Cars_%s_%s"
        const val YOUR_STUFF_SAVED_PRODUCT = "Your_Stuff_Saved_%s_%s"
        const val YOUR_STUFF_SAVED_CARS = "Your_Stuff_Saved_Cars_%s_%s"
        const val YOUR_STUFF_CAR_RECALLS = "Your_Stuff_Car_Recalls_%s_%s"
        const val BUYING_GUIDE_SUPERCATEGORY = "Buying_Guide_%s"

        //Buying guide crossover values
        private const val CC_BUYING_GUIDE_LIST_VIEWED = "CC:BuyingGuideListViewed"
        /**
         * Base name only: callers append ":" and the guide name.
         */
        private const val CC_BUYING_GUIDE = "CC:BuyingGuide"

        //Car details crossover values
        private const val CC_MODEL_DETAILS_PAGE_VIEW = "CC:ModelRatingsPageViewed"
        private const val CC_TRIM_DETAILS_PAGE_VIEW = "CC:TrimRatingsPageViewed"

        //Fullscreen gallery crossover values
        private const val CC_FULLSCREEN_GALLERY_VIEW = "CC:FullscreenGalleryOpened"
        private const val CC_FULLSCREEN_GALLERY_SWIPE = "CC:FullscreenGallerySwipe"

        //Video stream crossover values
        private const val CC_VIDEO_STREAM_VIEW = "CC:VideoPlayerOpened"

        //B&B crossover values
        private const val CC_B_AND_B_STARTED = "CC:BuildAndBuyLaunched"
        private const val CC_B_AND_B_INTERSTITIAL_PAGE_VIEWED = "CC:BuildAndBuyInterstitialViewed"

        //Used car CC values
        private const val CC_CAR_TYPES_LIST_VIEWED = "CC:CarTypesListViewed"
        private const val CC_CAR_MAKES_LIST_VIEWED = "CC:CarMakesListViewed"
        private const val CC_USED_YEAR_DETAIL_PAGE_VIEWED = "CC:UsedYearDetailPageViewed"
        private const val CC_CAR_TYPE_SELECTED = "CC:CarTypeSelected"
        private const val CC_MODELS_LIST_BY_MAKE_VIEWED = "CC:ModelListByMakeViewed"

        //User and session CC values
        private const val CC_SESSION_STARTED = "CC:SessionStart"
        private const val CC_LOGIN_VIEW = "CC:LoginPageViewed"
    }
}
