/*
 * Lists the chat-tracking event names. AskCrTracker.trackEvent sends each constant's rowString
 * with its additionalInfo appended, and that suffix defaults to empty.
 */
package org.fenlador.ratings.analytics

/**
 * These are keys for click events and related to AskCR live chat.
 * They are used in tracking using Zopim.
 */
enum class AskCREvent(val rowString: String) {
    CHAT_INITIATED_FROM_SIDE_NAV("askCRChatInitiated - sideNav"),
    /**
     * Strings ending in " - " are prefixes that expect a suffix: with additionalInfo "TVs" this
     * one becomes "askCRChatInitiated - listView - TVs". Entries without the dash, such as the
     * side-nav one above, read complete with the empty default.
     */
    CHAT_INITIATED_FROM_LIST("askCRChatInitiated - listView - "),
    CHAT_INITIATED_FROM_PRODUCT_DETAILS("askCRChatInitiated - productDetail - "),
    AZ_OPENED("AtoZListViewed"),
    BRAND_LIST_VIEWED("brandsListViewed - "),
    CATEGORY_LIST_VIEWED("categoryListViewed - "),
    PRODUCT_LIST_VIEWED("productListViewed - "),
    VIDEO_LIST_VIEWED("videoListViewed - "),
    BUYING_GUIDE_VIEWED("buyingGuideViewed - "),
    PRODUCT_DETAILS_OPENED("productDetails - "),
    RATING_EXPLANATION_SCREEN_OPENED("ratingsDescription - "),
    PRODUCT_SAVED("productSaved - "),
    SEARCH("search - "),
    COMPARE_PRODUCTS("compare - "),
    PRICE_AND_SHOP_BUTTON_CLICKED("price&ShopButtonClicked - "),
    PRICE_LINK_CLICKED("priceLinkClicked - "),
    NAVIGATED_AWAY_FROM_CHAT("navigatedAwayFromChat"),
    RETURNED_TO_CHAT("returnedToChat"),
    LINK_CLICKED("askCrLinkClicked - "),

}
