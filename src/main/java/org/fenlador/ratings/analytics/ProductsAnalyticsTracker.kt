/*
 * Declares the analytics callbacks for product browsing, account actions, chat and shopping links.
 * Names and paths arrive as plain strings. Where context may be absent, such as taxonomy, category
 * IDs or marketplace, parameters are nullable or default to null, so implementations must handle
 * missing values.
 */
package org.fenlador.ratings.analytics

interface ProductsAnalyticsTracker {
    fun aToZList()

    fun about()

    fun aboutCR()

    fun appExit()

    fun askCRChatInitiated(fromLocation: String, taxonomyName: String?, productName: String?)

    /**
     * linkType defaults to an empty string rather than null.
     */
    fun askCrLinkClicked(openedNatively: Boolean, link: String, linkType: String = "")

    fun brandsList()

    fun buyingGuide(buyingGuideName: String, categoryName: String? = null)

    fun categoriesByBrandList(brandName: String)

    fun categorySelected(categoryPath: String)

    fun categorySelectedAskCR(categoryPath: String)

    /**
     * productIds is a vararg placed last, so callers list the IDs after the name list, as in
     * compare(name, names, 1L, 2L).
     */
    fun compare(categoryName: String, productAndBrandNames: List<String>, vararg productIds: Long)

    fun featuredCategoriesList()

    fun filter(path: String)

    fun forgotPassword()

    fun forgotUsername()

    fun loginFail()

    fun loginSuccess(eRightsId: String, accessLevel: String)

    fun logout()

    fun onBecomeAMemberClicked()

    fun priceAndShopClicked(
        superCategoryId: Long?,
        superCategoryName: String?,
        categoryId: Long?,
        categoryName: String?,
        brandName: String? = null,
        productName: String? = null
    )

    /**
     * Takes the same category context as priceAndShopClicked, plus the chosen offer's price,
     * marketplace, seller and stock state.
     */
    fun priceClicked(
        superCategoryId: Long?,
        superCategoryName: String?,
        categoryId: Long?,
        categoryName: String?,
        price: Double,
        marketPlace: String?,
        seller: String?,
        inStock: Boolean,
        brandName: String? = null,
        productName: String? = null
    )

    fun privacyPolicy()

    fun productDetails(productPath: String, brandName: String, productName: String)

    fun ratingDescription(ratingName: String, productName: String? = null)

    fun ratingsList()

    fun userAgreement()

    fun userLoggedInStatus()

    fun videoPlay(videoName: String)

    fun videosList(categoryPath: String)
}
