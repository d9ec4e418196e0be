/*
 * Converts a stored product into its list item; like CarModelMapper, it supports only the forward
 * direction.
 */
package org.fenlador.ratings.mapper

import org.fenlador.ratings.adapters.items.ProductItem
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.getFormattedCurrencyValue

class ProductMapper(private val userRepository: UserRepository, private val listType: Int) :
    Mapper<Product, ProductItem> {

    /**
     * Always throws UnsupportedOperationException.
     */
    override fun mapFrom(objOut: ProductItem): Product = throw UnsupportedOperationException()

    /**
     * A price of zero or less, such as 0.0, gives an empty price string instead of a formatted
     * currency value. modelName fills productName, and the signed-in state is read on each call.
     */
    override fun mapTo(objIn: Product): ProductItem = with(objIn) {
        ProductItem(
            productId = id,
            brandName = brandName,
            productName = modelName,
            isDontBuy = isDontBuy,
            priceString = if (price <= 0.0) "" else getFormattedCurrencyValue(price),
            overallScore = overallDisplayScore,
            isRecommended = isRecommended,
            profileImage = profileImage?.detach(),
            isUserSignedIn = userRepository.getUserSignedState(),
            listType = listType
        )
    }

    companion object {
        const val SAVED_TAG = "SAVED"
        const val LATEST_REVIEW_TAG = "LATEST_REVIEW"
        const val LAST_VIEWED_TAG = "LAST_VIEWED"
    }
}
