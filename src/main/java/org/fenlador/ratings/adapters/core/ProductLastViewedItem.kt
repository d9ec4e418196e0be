/*
 * Holds one product in the last-viewed list as plain mutable values. It binds those values into
 * the shared view holder. Toggling save writes the new state to the matching Realm Product and
 * then mirrors it in savedDate. Navigation opens the product's details by id.
 */
package org.fenlador.ratings.adapters.core

import io.realm.Realm

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.UnifiedCarModelAndProductVH
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.models.realm.ratings.saveUnsaveItem
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.joda.time.DateTime

class ProductLastViewedItem(
    var brandName: String,
    var productName: String,
    var priceString: String,
    var profileImage: ProfileImageDetached?,
    var overallScore: Int,
    var productId: Long,
    var isRecommended: Boolean,
    var isDontBuy: Boolean,
    var savedDate: DateTime?,
    var lastViewedDate: DateTime,
    var dontBuyText: String
) : LastViewedListItem {
    override fun getProfileImageToLoad() = profileImage

    /**
     * A product counts as tested only when its overall score is above zero.
     */
    override fun isTested() = overallScore > 0

    override fun bindValues(holder: UnifiedCarModelAndProductVH, userSignedIn: Boolean) {
        with(holder) {
            brandNameView.text = brandName
            productNameView.text = productName
            priceTextView.text =
                    holder.itemView.context.getString(R.string.scheme_product_tested_price, priceString)
            // The formatted price is always set, but the view is hidden when the raw price string
            // is blank.
            if (priceString.isBlank()) priceTextView.doGone() else priceTextView.doVisible()
            overallCircleView.apply {
                setCurrentScore(overallScore, isDontBuy)
            }
            toggleSavedIcon(savedDate != null)
            // The verdict is shown only to signed-in users.
            if (userSignedIn) showVerdict(isRecommended, isDontBuy, dontBuyText)
            else hideVerdict()
        }
    }

    override fun toggleSave(databaseRealm: DatabaseRealm, analytics: Analytics) {
        // Saved items become unsaved (null); unsaved items get the current time as their saved
        // date.
        val newSaved = if (savedDate != null) null else DateTime()
        databaseRealm.realmRatings.apply {
            // use closes the Realm instance once the transaction finishes.
            use { r ->
                r.executeTransaction {
                    val product = it.where(Product::class.java).equalTo("id", productId).findFirst()
                    // If no Product has this id, nothing is written, but savedDate below still
                    // flips.
                    if (product != null) {
                        product.saveUnsaveItem(newSaved != null, analytics)
                    }
                }
            }
        }
        // Local state changes only after the transaction returns, so a throwing transaction leaves
        // savedDate untouched.
        savedDate = newSaved
    }

    override fun doNavigation(router: AppRouter) {
        router.navigateTo(Screen.Ratings.ProductDetails(productId))
    }

    override fun getLastViewedDateTime() = lastViewedDate

}
