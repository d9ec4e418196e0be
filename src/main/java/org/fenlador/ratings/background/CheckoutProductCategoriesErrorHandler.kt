/*
 * Handles a failed category request by flagging the job as failed and logging the message with the
 * group name. It returns an empty list so the stream goes on.
 */
package org.fenlador.ratings.background

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory

internal class CheckoutProductCategoriesErrorHandler(val job: RatingsUpdateJob, val groupTypeId: Int): Function1<Throwable, List<NetworkProductCategory>> {
    override fun invoke(it: Throwable): List<NetworkProductCategory> {
        job.exceptionWasCaught = true
        job.writeRowToLog("Got exception during ${RatingsUpdateJob.convertGroupTypeIdToName(groupTypeId, true)} update: ${it.message}")
        return emptyList()
    }
}
