package org.fenlador.ratings.analytics

/**
 * Each method reports one screen view or user action. The String parameters carry the name of the
 * make, type, model, trim, video or guide involved, passed as given.
 */
interface CarsAnalyticsTracker {
    /**
     * Send data when the car make list is viewed
     */
    fun carMakesListViewed()

    /**
     * Send data when the car type list is viewed
     */
    fun carTypesListViewed()

    /**
     * Send data when a car make is selected
     */
    fun carMakeSelected(makeName: String)

    /**
     * Send data when the video player is opened
     */
    fun videoPlayerOpened(videoName: String)

    /**
     * Send data when a car type is selected
     */
    fun carTypeSelected(typeName: String)

    /**
     * Send data when a car model is viewed
     */
    fun modelDetailsViewed(modelName: String)

    /**
     * Send data when the car trim details page is viewed
     */
    fun trimDetailsViewed(trimName: String)

    /**
     * Send data when the full screen photo gallery is viewed
     */
    fun fullScreenGalleryViewed()

    /**
     * Send data when the full screen photo gallery is swiped
     */
    fun fullScreenGallerySwipe()

    /**
     * Send data when the Build and buy screen is viewed
     */
    fun buildAndBuyViewed()

    /**
     * Send data when the Build and buy interstitial screen is viewed
     */
    fun buildAndBuyInterstitialViewed()

    /**
     * Send data when the car buying guide list is viewed
     */
    fun carBuyingGuideListViewed()

    /**
     * Send data when a car buying guide is viewed
     */
    fun carBuyingGuideDetailsViewed(guideName: String)

    /**
     * Send data when a login screen is viewed
     */
    fun loginPageViewed()

    /**
     * Send data when the used year details screen is viewed
     */
    fun usedYearDetailsViewed()
}
