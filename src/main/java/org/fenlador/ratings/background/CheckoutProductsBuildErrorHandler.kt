/*
 * Recovers from a failed product request by returning a response with empty content, so the stream
 * goes on. It also marks the job as failed and logs the message.
 */
package org.fenlador.ratings.background

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.retrofit.core.ContentResponse

internal class CheckoutProductsBuildErrorHandler(private val job: RatingsUpdateJob) : Function1<Throwable, ContentResponse<NetworkProduct>> {
    override fun invoke(it: Throwable): ContentResponse<NetworkProduct> = ContentResponse<NetworkProduct>().apply {
        content = emptyList()
        job.exceptionWasCaught = true
        job.writeRowToLog("Got exception during products update: ${it.message}")
    }
}
