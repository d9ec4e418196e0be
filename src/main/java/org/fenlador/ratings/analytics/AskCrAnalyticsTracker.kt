/*
 * Declares four chat-related analytics callbacks; implementations decide how each event is sent.
 */
package org.fenlador.ratings.analytics

interface AskCrAnalyticsTracker {
    fun askCrProductListViewed(categoryName: String)
    fun askCrBrandListViewed(brandName: String)
    fun askCrResumedToChat()
    fun askCrNavigatedAwayFromChat()
}
