/*
 * Overwrites the shared ref with each received id list rather than appending to it, and logs the
 * list's size through the job.
 */
package org.fenlador.ratings.background

import kotlin.jvm.internal.Ref

internal class BrandIdsStore(private val brandIds: Ref.ObjectRef<List<Long>>, private val job: RatingsUpdateJob) : (List<Long>) -> Unit {
    override fun invoke(element: List<Long>) {
        brandIds.element = element
        job.writeRowToLog("Got ${element.size} brand ids from api")
    }
}
