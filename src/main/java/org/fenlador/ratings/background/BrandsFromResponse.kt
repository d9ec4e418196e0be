/*
 * Unwraps a brand response into its list, giving an empty list when content is null so callers
 * need no null check.
 */
package org.fenlador.ratings.background

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkBrand
import org.fenlador.ratings.retrofit.core.ContentResponse

internal object BrandsFromResponse : (ContentResponse<NetworkBrand>) -> List<NetworkBrand> {
    override fun invoke(it: ContentResponse<NetworkBrand>): List<NetworkBrand> {
        return it.content ?: listOf()
    }
}
