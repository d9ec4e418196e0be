/*
 * Unwraps a category response into its list, giving an empty list when content is null so later
 * steps need no null check.
 */
package org.fenlador.ratings.background

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.retrofit.core.ContentResponse

internal object CheckoutProductCategoriesContent: Function1<ContentResponse<NetworkProductCategory>, List<NetworkProductCategory>> {
    override fun invoke(it: ContentResponse<NetworkProductCategory>): List<NetworkProductCategory> = it.content ?: emptyList()
}
