/*
 * Handles a product-category loading error by setting the job's exceptionWasCaught flag and
 * logging the message. It then returns a response with empty content, so later extraction yields
 * no categories.
 */
package org.fenlador.ratings.background

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.retrofit.core.ContentResponse

internal class ProductCategoriesErrorFallback(private val job: RatingsUpdateJob) : (Throwable) -> ContentResponse<NetworkProductCategory> {
    override fun invoke(it: Throwable): ContentResponse<NetworkProductCategory> {
        job.exceptionWasCaught = true
        job.writeRowToLog("Got exception during product categories update: ${it.message}")
        return ContentResponse<NetworkProductCategory>().apply {
            content = emptyList()
        }
    }
}
