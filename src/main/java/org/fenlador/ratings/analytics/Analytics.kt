/*
 * Fans each user-interaction event out to two analytics backends, omnitureAnalytics and
 * firebaseAnalytics, and for some events also to askCrTracker with a readable label. Implementing
 * five tracker interfaces lets screens depend on one narrow interface while all events go through
 * this single object. Most methods pass their arguments through unchanged. The AskCR calls first
 * build a label by joining names with " / ", " - " or ", ", sometimes after cutting a
 * colon-separated path. Apart from the injected collaborators no state is kept, and
 * sharedPreferencesHelper is read only by the lifecycle pause and resume methods.
 */
package org.fenlador.ratings.analytics

import com.adobe.mobile.Config
import org.fenlador.ratings.helpers.SharedPreferencesHelper

/**
 * Every collaborator is passed in through the constructor, so tests can supply fakes for each
 * backend and for the preference lookup.
 */
class Analytics(
        private val omnitureAnalytics: OmnitureAnalytics,
        private val firebaseAnalytics: FirebaseAnalytics,
        private val sharedPreferencesHelper: SharedPreferencesHelper,
        private val askCrTracker: AskCrTracker) :
        ProductsAnalyticsTracker,
        CarsAnalyticsTracker,
        CrossoverAnalyticsTracker,
        AskCrAnalyticsTracker,
        HomeScreenAnalyticsTracker {

    /**
     * The LAUNCHED_FROM_* values are the fromLocation strings that askCRChatInitiated matches on,
     * and VALUE_YES and VALUE_NO are the flag texts in the askCrLinkClicked label.
     */
    companion object {
        const val VALUE_LIST = "List"
        const val VALUE_PRODUCT_COMPARE = "ProductCompare"
        const val VALUE_PRODUCT_DETAIL = "ProductDetail"
        const val VALUE_BUYING_GUIDE = "BuyingGuide"
        const val VALUE_YES = "YES"
        const val VALUE_NO = "NO"

        const val LAUNCHED_FROM_NOTIFICATION = "notification"
        const val LAUNCHED_FROM_DETAILS = "productDetail"
        const val LAUNCHED_FROM_LIST = "listView"
        const val LAUNCHED_FROM_NAV = "sideNav"
        const val LAUNCHED_FROM_FLOATING_BUTTON = "floating_button"
    }

    // region ProductsAnalyticsTracker

    override fun ratingsList() {
        // Events with no AskCR counterpart, like this one, go only to the two backends in a fixed
        // order: Omniture first, then Firebase.
        omnitureAnalytics.ratingsList()
        firebaseAnalytics.ratingsList()
    }

    /**
     * brandName and productName are used only in the AskCR label; both backends get the price,
     * marketplace, seller and stock fields instead.
     */
    override fun priceClicked(superCategoryId: Long?, superCategoryName: String?, categoryId: Long?, categoryName: String?, price: Double, marketPlace: String?, seller: String?, inStock: Boolean, brandName: String?, productName: String?,) {
        omnitureAnalytics.priceClicked(superCategoryId, superCategoryName, categoryId, categoryName, price, marketPlace, seller, inStock)
        // Inside with, trackEvent is called on askCrTracker. Here the AskCR call sits between the
        // two backend calls, unlike in most other methods.
        with(askCrTracker) {
            // Kotlin's nullable String plus turns a null into the text "null", so categoryName
            // "TVs", brandName null and productName "X1" give "TVs / null / X1".
            trackEvent(AskCREvent.PRICE_LINK_CLICKED, categoryName + " / " + brandName + " / " + productName)
        }
        firebaseAnalytics.priceClicked(superCategoryId, superCategoryName, categoryId, categoryName, price, marketPlace, seller, inStock)
    }

    /**
     * Same label shape as priceClicked, but the backends get only the category fields and AskCR is
     * called last.
     */
    override fun priceAndShopClicked(superCategoryId: Long?, superCategoryName: String?, categoryId: Long?, categoryName: String?, brandName: String?, productName: String?,) {
        omnitureAnalytics.priceAndShopClicked(superCategoryId, superCategoryName, categoryId, categoryName)
        firebaseAnalytics.priceAndShopClicked(superCategoryId, superCategoryName, categoryId, categoryName)
        with(askCrTracker) {
            trackEvent(AskCREvent.PRICE_AND_SHOP_BUTTON_CLICKED, categoryName + " / " + brandName + " / " + productName)
        }
    }

    override fun onBecomeAMemberClicked() {
        // Only Firebase records this event; Omniture and AskCR are not called.
        firebaseAnalytics.onBecomeAMemberClicked()
    }

    override fun loginSuccess(eRightsId: String, accessLevel: String) {
        omnitureAnalytics.loginSuccess(eRightsId, accessLevel)
        firebaseAnalytics.loginSuccess(eRightsId, accessLevel)
    }

    override fun loginFail() {
        omnitureAnalytics.loginFail()
        firebaseAnalytics.loginFail()
    }

    override fun userLoggedInStatus() {
        omnitureAnalytics.userLoggedInStatus()
        firebaseAnalytics.userLoggedInStatus()
    }

    override fun aToZList() {
        omnitureAnalytics.aToZList()
        firebaseAnalytics.aToZList()
        with(askCrTracker) {
            // Called with no label argument, so the event carries only its type.
            trackEvent(AskCREvent.AZ_OPENED)
        }
    }

    override fun productDetails(productPath: String, brandName: String, productName: String) {
        omnitureAnalytics.productDetails(productPath, brandName, productName)
        firebaseAnalytics.productDetails(productPath, brandName, productName)
        with(askCrTracker) {
            // The category is taken from the fourth colon-separated segment of productPath. For
            // example, "a:b:c:Blenders" gives "Blenders / Brand / Name".
            val productPathList = productPath.split(":")
            // With three or fewer segments, such as "a:b:c", category is empty and the label
            // starts with " / ". The size check keeps the index from going out of range.
            val category = if (productPathList.size > 3) productPathList[3] else ""
            trackEvent(AskCREvent.PRODUCT_DETAILS_OPENED, category + " / " + brandName + " / " + productName)
        }
    }

    override fun about() {
        omnitureAnalytics.about()
        firebaseAnalytics.about()
    }

    override fun aboutCR() {
        omnitureAnalytics.aboutCR()
        firebaseAnalytics.aboutCR()
    }

    override fun userAgreement() {
        omnitureAnalytics.userAgreement()
        firebaseAnalytics.userAgreement()
    }

    override fun privacyPolicy() {
        omnitureAnalytics.privacyPolicy()
        firebaseAnalytics.privacyPolicy()
    }

    override fun logout() {
        omnitureAnalytics.logout()
        firebaseAnalytics.logout()
    }

    override fun appExit() {
        omnitureAnalytics.appExit()
        firebaseAnalytics.appExit()
    }

    override fun forgotUsername() {
        omnitureAnalytics.forgotUsername()
        firebaseAnalytics.forgotUsername()
    }

    override fun forgotPassword() {
        omnitureAnalytics.forgotPassword()
        firebaseAnalytics.forgotPassword()
    }

    override fun brandsList() {
        omnitureAnalytics.brandsList()
        firebaseAnalytics.brandsList()
    }

    override fun featuredCategoriesList() {
        omnitureAnalytics.featuredCategoriesList()
        firebaseAnalytics.featuredCategoriesList()
    }

    override fun ratingDescription(ratingName: String, productName: String?) {
        omnitureAnalytics.ratingDescription(ratingName)
        firebaseAnalytics.ratingDescription(ratingName)
        with(askCrTracker) {
            // A null productName shows up as "null", so "Picture Quality" and null give "Picture
            // Quality / null".
            trackEvent(AskCREvent.RATING_EXPLANATION_SCREEN_OPENED, ratingName + " / " + productName)
        }
    }

    override fun categoriesByBrandList(brandName: String) {
        omnitureAnalytics.categoriesByBrandList(brandName)
        firebaseAnalytics.categoriesByBrandList(brandName)
    }

    override fun categorySelected(categoryPath: String) {
        omnitureAnalytics.categorySelected(categoryPath)
        firebaseAnalytics.categorySelected(categoryPath)
    }

    /**
     * Sends only to AskCR, while categorySelected covers the two backends for the same path. For
     * example, "Home:Kitchen:Blenders" becomes "Home - Kitchen - Blenders".
     */
    override fun categorySelectedAskCR(categoryPath: String) {
        with(askCrTracker) {
            trackEvent(AskCREvent.CATEGORY_LIST_VIEWED, toAskCrPath(categoryPath, " - "))
        }
    }

    override fun compare(categoryName: String, productAndBrandNames: List<String>, vararg productIds: Long) {
        // productIds is handed on as the array it arrived as, so both backends get the same ids in
        // the same order.
        omnitureAnalytics.compare(categoryName, productAndBrandNames, productIds = productIds)
        firebaseAnalytics.compare(categoryName, productAndBrandNames, productIds = productIds)
        with(askCrTracker) {
            // List.toString renders as "[a, b]", and the next line removes the first and last
            // characters.
            var productAndBrandNamesString = productAndBrandNames.toString()
            // ["Acme X", "Zed Y"] becomes "Acme X, Zed Y", and an empty list "[]" becomes "". With
            // category "Blenders" the label is then "Blenders, Acme X, Zed Y".
            productAndBrandNamesString = productAndBrandNamesString.substring(1, productAndBrandNamesString.length - 1)
            trackEvent(AskCREvent.COMPARE_PRODUCTS, categoryName + ", " + productAndBrandNamesString)
        }
    }

    override fun buyingGuide(buyingGuideName: String, categoryName: String?) {
        omnitureAnalytics.buyingGuide(buyingGuideName)
        firebaseAnalytics.buyingGuide(buyingGuideName)
        with(askCrTracker) {
            // Unlike the " / " labels, a null categoryName here is sent as an empty string, not
            // "null".
            trackEvent(AskCREvent.BUYING_GUIDE_VIEWED, categoryName ?: "")
        }
    }

    override fun videosList(categoryPath: String) {
        omnitureAnalytics.videosList(categoryPath)
        firebaseAnalytics.videosList(categoryPath)
        with(askCrTracker) {
            // Only the last colon segment is kept, so "Home:Kitchen:Blenders" gives "Blenders".
            // split always returns at least one element, so last() does not throw, and a path with
            // no colon is sent whole.
            trackEvent(AskCREvent.VIDEO_LIST_VIEWED, categoryPath.split(":").last())
        }
    }

    override fun videoPlay(videoName: String) {
        omnitureAnalytics.videoPlay(videoName)
        firebaseAnalytics.videoPlay(videoName)
    }

    override fun filter(path: String) {
        omnitureAnalytics.filter(path)
        firebaseAnalytics.filter(path)
    }

    // endregion

    // region CarsAnalyticsTracker

    override fun carBuyingGuideListViewed() {
        // None of the car events reach askCrTracker; each one goes to Omniture and then Firebase
        // with the same arguments.
        omnitureAnalytics.carBuyingGuideListViewed()
        firebaseAnalytics.carBuyingGuideListViewed()
    }

    override fun carBuyingGuideDetailsViewed(guideName: String) {
        omnitureAnalytics.carBuyingGuideDetailsViewed(guideName)
        firebaseAnalytics.carBuyingGuideDetailsViewed(guideName)
    }

    override fun modelDetailsViewed(modelName: String) {
        omnitureAnalytics.modelDetailsViewed(modelName)
        firebaseAnalytics.modelDetailsViewed(modelName)
    }

    override fun trimDetailsViewed(trimName: String) {
        omnitureAnalytics.trimDetailsViewed(trimName)
        firebaseAnalytics.trimDetailsViewed(trimName)
    }

    override fun fullScreenGalleryViewed() {
        omnitureAnalytics.fullScreenGalleryViewed()
        firebaseAnalytics.fullScreenGalleryViewed()
    }

    override fun fullScreenGallerySwipe() {
        omnitureAnalytics.fullScreenGallerySwipe()
        firebaseAnalytics.fullScreenGallerySwipe()
    }

    override fun videoPlayerOpened(videoName: String) {
        omnitureAnalytics.videoPlayerOpened(videoName)
        firebaseAnalytics.videoPlayerOpened(videoName)
    }

    override fun buildAndBuyViewed() {
        omnitureAnalytics.buildAndBuyViewed()
        firebaseAnalytics.buildAndBuyViewed()
    }

    override fun buildAndBuyInterstitialViewed() {
        omnitureAnalytics.buildAndBuyInterstitialViewed()
        firebaseAnalytics.buildAndBuyInterstitialViewed()
    }

    override fun carTypesListViewed() {
        omnitureAnalytics.carTypesListViewed()
        firebaseAnalytics.carTypesListViewed()
    }

    override fun carMakesListViewed() {
        omnitureAnalytics.carMakesListViewed()
        firebaseAnalytics.carMakesListViewed()
    }

    override fun carTypeSelected(typeName: String) {
        omnitureAnalytics.carTypeSelected(typeName)
        firebaseAnalytics.carTypeSelected(typeName)
    }

    override fun carMakeSelected(makeName: String) {
        omnitureAnalytics.carMakeSelected(makeName)
        firebaseAnalytics.carMakeSelected(makeName)
    }

    override fun usedYearDetailsViewed() {
        omnitureAnalytics.usedYearDetailsViewed()
        firebaseAnalytics.usedYearDetailsViewed()
    }

    override fun loginPageViewed() {
        omnitureAnalytics.loginPageViewed()
        firebaseAnalytics.loginPageViewed()
    }

    // endregion

    // region HomeScreenAnalyticsTracker

    override fun onNavigateToHome() {
        // The home screen events likewise go only to the two backends, with card positions and
        // names passed through unchanged.
        omnitureAnalytics.onNavigateToHome()
        firebaseAnalytics.onNavigateToHome()
    }

    override fun onBrowseByCategoryClicked() {
        omnitureAnalytics.onBrowseByCategoryClicked()
        firebaseAnalytics.onBrowseByCategoryClicked()
    }

    override fun onFloatingSignInClicked() {
        omnitureAnalytics.onFloatingSignInClicked()
        firebaseAnalytics.onFloatingSignInClicked()
    }

    override fun onFloatingSignInPopupClose() {
        omnitureAnalytics.onFloatingSignInPopupClose()
        firebaseAnalytics.onFloatingSignInPopupClose()
    }

    override fun onFloatingSignInMembershipClicked() {
        omnitureAnalytics.onFloatingSignInMembershipClicked()
        firebaseAnalytics.onFloatingSignInMembershipClicked()
    }

    override fun onBestTimeToBuyPreviewClicked(superCategoryName: String) {
        omnitureAnalytics.onBestTimeToBuyPreviewClicked(superCategoryName)
        firebaseAnalytics.onBestTimeToBuyPreviewClicked(superCategoryName)
    }

    override fun onLatestReviewProductClicked(cardPosition: Int, superCategoryName: String, productName: String) {
        omnitureAnalytics.onLatestReviewProductClicked(cardPosition, superCategoryName, productName)
        firebaseAnalytics.onLatestReviewProductClicked(cardPosition, superCategoryName, productName)
    }

    override fun onLatestReviewCarClicked(cardPosition: Int, make: String, model: String) {
        omnitureAnalytics.onLatestReviewCarClicked(cardPosition, make, model)
        firebaseAnalytics.onLatestReviewCarClicked(cardPosition, make, model)
    }

    override fun onYourStuffHistoryProductItemClicked(superCategoryName: String, productName: String) {
        omnitureAnalytics.onYourStuffHistoryProductItemClicked(superCategoryName, productName)
        firebaseAnalytics.onYourStuffHistoryProductItemClicked(superCategoryName, productName)
    }

    override fun onYourStuffHistoryCarItemClicked(make: String, model: String) {
        omnitureAnalytics.onYourStuffHistoryCarItemClicked(make, model)
        firebaseAnalytics.onYourStuffHistoryCarItemClicked(make, model)
    }

    override fun onYourStuffSavedProductClicked(superCategoryName: String, productName: String) {
        omnitureAnalytics.onYourStuffSavedProductClicked(superCategoryName, productName)
        firebaseAnalytics.onYourStuffSavedProductClicked(superCategoryName, productName)
    }

    override fun onYourStuffSavedCarClicked(make: String, model: String) {
        omnitureAnalytics.onYourStuffSavedCarClicked(make, model)
        firebaseAnalytics.onYourStuffSavedCarClicked(make, model)
    }

    override fun onYourStuffCarRecallClicked(make: String, model: String) {
        omnitureAnalytics.onYourStuffCarRecallClicked(make, model)
        firebaseAnalytics.onYourStuffCarRecallClicked(make, model)
    }

    override fun onBuyingGuideClicked(superCategoryName: String) {
        omnitureAnalytics.onBuyingGuideClicked(superCategoryName)
        firebaseAnalytics.onBuyingGuideClicked(superCategoryName)
    }

    // endregion

    // region Crossover Analytics Tracker

    override fun itemSaved(itemId: Long, isCar: Boolean, categoryName: String?, brandName: String?, productName: String?) {
        // The backends get only the id and the car flag, while the AskCR label uses the three
        // names and turns any null into "null".
        omnitureAnalytics.itemSaved(itemId, isCar)
        firebaseAnalytics.itemSaved(itemId, isCar)
        with(askCrTracker) {
            trackEvent(AskCREvent.PRODUCT_SAVED, categoryName + " / " + brandName + " / " + productName)
        }
    }

    override fun searchQuery(query: String, itemsCount: Int, hasProducts: Boolean, hasCars: Boolean) {
        omnitureAnalytics.searchQuery(query, itemsCount, hasProducts, hasCars)
        firebaseAnalytics.searchQuery(query, itemsCount, hasProducts, hasCars)
        with(askCrTracker) {
            // The label joins the raw query and the result count, so "blender" with 12 results
            // gives "blender, 12"; hasProducts and hasCars go only to the backends.
            trackEvent(AskCREvent.SEARCH, query + ", " + itemsCount)
        }
    }

    override fun franchiseSelected(franchiseId: Long) {
        // Only the numeric id is recorded; no label is built here.
        omnitureAnalytics.franchiseSelected(franchiseId)
        firebaseAnalytics.franchiseSelected(franchiseId)
    }

    override fun lastViewedList() {
        omnitureAnalytics.lastViewedList()
        firebaseAnalytics.lastViewedList()
    }

    override fun savedList() {
        omnitureAnalytics.savedList()
        firebaseAnalytics.savedList()
    }

    // endregion

    // region AskCR

    override fun askCRChatInitiated(fromLocation: String, taxonomyName: String?, productName: String?) {
        omnitureAnalytics.askCRChatInitiated(fromLocation, taxonomyName, productName)
        firebaseAnalytics.askCRChatInitiated(fromLocation, taxonomyName, productName)
        with(askCrTracker) {
            // The when has no else branch, so LAUNCHED_FROM_NOTIFICATION,
            // LAUNCHED_FROM_FLOATING_BUTTON or any other value sends nothing to AskCR. Both
            // backends still get the event above.
            when (fromLocation) {
                LAUNCHED_FROM_DETAILS -> {
                    // A null taxonomyName or productName appears as "null", for example "null -
                    // Acme X".
                    trackEvent(AskCREvent.CHAT_INITIATED_FROM_PRODUCT_DETAILS, taxonomyName + " - " + productName)
                }
                LAUNCHED_FROM_LIST -> {
                    // Here a null taxonomyName becomes an empty label rather than "null".
                    trackEvent(AskCREvent.CHAT_INITIATED_FROM_LIST, taxonomyName ?: "")
                }
                LAUNCHED_FROM_NAV -> {
                    trackEvent(AskCREvent.CHAT_INITIATED_FROM_SIDE_NAV)
                }
            }
        }
    }

    /**
     * The AskCR-only events below never reach Omniture or Firebase.
     */
    override fun askCrBrandListViewed(brandName: String) {
        with(askCrTracker) {
            trackEvent(AskCREvent.BRAND_LIST_VIEWED, brandName)
        }
    }

    override fun askCrProductListViewed(categoryName: String) {
        with(askCrTracker) {
            trackEvent(AskCREvent.PRODUCT_LIST_VIEWED, categoryName)
        }
    }

    override fun askCrNavigatedAwayFromChat() {
        with(askCrTracker) {
            trackEvent(AskCREvent.NAVIGATED_AWAY_FROM_CHAT)
        }
    }

    override fun askCrResumedToChat() {
        with(askCrTracker) {
            trackEvent(AskCREvent.RETURNED_TO_CHAT)
        }
    }

    override fun askCrLinkClicked(openedNatively: Boolean, link: String, linkType: String) {
        with(askCrTracker) {
            // The label has the form "handledNatively - YES - url - " followed by the link, or
            // "NO" when openedNatively is false; linkType is not part of it.
            trackEvent(AskCREvent.LINK_CLICKED, "handledNatively - " + (if (openedNatively) VALUE_YES else VALUE_NO) + " - url - $link")
        }
        // In this method AskCR is notified before the two backends, which then get all three
        // arguments.
        omnitureAnalytics.askCrLinkClicked(openedNatively, link, linkType)
        firebaseAnalytics.askCrLinkClicked(openedNatively, link, linkType)
    }

    // endregion

    fun resumeAnalytics() {
        // The disabled flag is read from preferences on every call, not cached, so a change takes
        // effect at the next resume or pause.
        if (sharedPreferencesHelper.getAnalyticsDisabledState()) {
            return
        }
        // Starts lifecycle data collection in the Adobe Mobile SDK; pauseAnalytics is its
        // counterpart for stopping it.
        Config.collectLifecycleData()
    }

    fun pauseAnalytics() {
        // The same preference check as in resumeAnalytics, so while analytics is disabled neither
        // Config call is made.
        if (sharedPreferencesHelper.getAnalyticsDisabledState()) {
            return
        }
        Config.pauseCollectingLifecycleData()
    }


    /**
     * Replaces every colon in str with splitBy and leaves everything else as it is.
     * categorySelectedAskCR uses it with " - ".
     */
    fun toAskCrPath(str: String, splitBy: String) = str.replace(":", splitBy)

}
