/*
 * Handles a brand-loading error by flagging the job and logging the message. It then yields a
 * response with empty content, so later steps see no brands instead of an error.
 */
package org.fenlador.ratings.background

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkBrand
import org.fenlador.ratings.retrofit.core.ContentResponse

internal class BrandsErrorFallback(private val job: RatingsUpdateJob) : (Throwable) -> ContentResponse<NetworkBrand> {
    override fun invoke(it: Throwable): ContentResponse<NetworkBrand> {
        job.exceptionWasCaught = true
        job.writeRowToLog("Got exception during brands update: ${it.message}")
        return ContentResponse<NetworkBrand>().apply {
            content = emptyList()
        }
    }
}
