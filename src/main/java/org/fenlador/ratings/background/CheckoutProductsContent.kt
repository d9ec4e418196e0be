/*
 * Unwraps a product response into its product list, giving an empty list when content is null.
 */
package org.fenlador.ratings.background

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.retrofit.core.ContentResponse

internal object CheckoutProductsContent: Function1<ContentResponse<NetworkProduct>, List<NetworkProduct>> {
    override fun invoke(it: ContentResponse<NetworkProduct>): List<NetworkProduct> = it.content ?: emptyList()
}
