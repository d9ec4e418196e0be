/*
 * Turns the job library's tag into a job instance fetched from Koin under a qualifier equal to
 * that tag. The tags must match the ones AppJobManager schedules, and any other tag yields null.
 */
package org.fenlador.ratings.background

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import org.fenlador.ratings.helpers.LogHelper
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.qualifier.StringQualifier

class AppJobsCreator : JobCreator, KoinComponent {
    override fun create(tag: String): Job? {
        LogHelper.d("TEST", "AppJobsCreator creating $tag")
        return when (tag) {
            "ratings_update_job" -> {
                get<RatingsUpdateJob>(StringQualifier("ratings_update_job"))
            }
            "cars_update_job" -> {
                get<CarsUpdateJob>(StringQualifier("cars_update_job"))
            }
            else -> null
        }
    }
}
