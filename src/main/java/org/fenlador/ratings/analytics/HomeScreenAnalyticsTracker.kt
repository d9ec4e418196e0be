package org.fenlador.ratings.analytics

/**
 * Tracks sign in/membership and other actions performed on the app content screen.
 */
interface HomeScreenAnalyticsTracker {

    /**
     * Fired when the user navigates to the home screen.
     */
    fun onNavigateToHome()

    /**
     * Fired when user clicks floating CR sign in button on the app content screen.
     */
    fun onFloatingSignInClicked()

    /**
     * Tracks the action when a user clicks on a close button of sign in popup.
     */
    fun onFloatingSignInPopupClose()

    /**
     * Fires every time when a user clicks membership button from sign in prompts.
     */
    fun onFloatingSignInMembershipClicked()

    /**
     * Fires every time the user clicks on the browse by category link on the home screen.
     */
    fun onBrowseByCategoryClicked()

    /**
     * Fires every time when a user clicks on a buying guide item
     */
    fun onBuyingGuideClicked(superCategoryName: String)

    /**
     * Fires every time when a user clicks on the "Best Time to Buy" section item
     */
    fun onBestTimeToBuyPreviewClicked(superCategoryName: String)

    /**
     * Fires every time when a user clicks on a "Latest Product Review" item
     */
    fun onLatestReviewProductClicked(
        cardPosition: Int,
        superCategoryName: String,
        productName: String
    )

    /**
     * Fires every time when a user clicks on a "Latest Car Review" item
     */
    fun onLatestReviewCarClicked(
        cardPosition: Int,
        make: String,
        model: String
    )


    /**
     * Fires every time when the user clicks on the recall button of some item from the
     * cars section of the Profile screen.
     */
    fun onYourStuffCarRecallClicked(make: String, model: String)

    /**
     * Fires every time the user clicks on some item from a products section of the Profile screen.
     */
    fun onYourStuffHistoryProductItemClicked(superCategoryName: String, productName: String)

    /**
     * Fires every time the user clicks on some item from a cars section of the Profile screen.
     */
    fun onYourStuffHistoryCarItemClicked(make: String, model: String)


    /**
     * Fires every time a saved product of the Profile screen clicked.
     */
    fun onYourStuffSavedProductClicked(superCategoryName: String, productName: String)

    /**
     * Fires every time a saved car of the Profile screen clicked.
     */
    fun onYourStuffSavedCarClicked(make: String, model: String)
}
