/*
 * Base for the background jobs. onRunJob logs the current settings, refreshes the schedule
 * settings, runs the subclass's doJob and returns its result, turning a RuntimeException into
 * FAILURE. While doJob runs, the per-tag messages-after-job flag is false. The finally block then
 * runs finally_, sets the flag back to true and stores the run's log under the tag.
 */
package org.fenlador.ratings.background

import com.evernote.android.job.Job
import java.util.Locale
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.joda.time.DateTime
import org.koin.core.KoinComponent

abstract class DefaultJob(
    val firebaseHelper: FirebaseHelper,
    val sharedPreferencesHelper: SharedPreferencesHelper
) : Job(), KoinComponent {
    companion object {
        /**
         * hh is a 12-hour clock, so the trailing a marker keeps times unambiguous; Locale.US fixes
         * its text.
         */
        private const val dateTimeStringFormat = "yyyy-MM-dd'T'hh:mm:ss.SSS a"
    }

    private var logMessage = ""

    override fun onRunJob(params: Params): Result {
        // The log is reset on each run, so the stored log holds only this run.
        logMessage = "Job ${tag()} started at ${formattedNowDate()}"
        try {
            writeRowToLog("Job settings: ${firebaseHelper.configBackgroundUpdatesSettings()}")
            writeRowToLog("Job old schedule settings: ${firebaseHelper.storedScheduleConfig}")
            firebaseHelper.updateBackgroundUpdatesScheduleSettings()
            writeRowToLog("Job new schedule settings: ${firebaseHelper.configBackgroundUpdatesScheduleSettings()}")

            sharedPreferencesHelper.setThatMessagesAfterJobCanBeShown(tag(), false)
            val result = doJob()
            writeRowToLog("Job result:" + result.name)
            return result
        } catch (e: RuntimeException) {
            writeRowToLog("Job ${tag()} failed because of: " + e.message + ": " + e.stackTrace.joinToString("<br>"))
            return Result.FAILURE
        } finally {
            finally_()
            writeRowToLog("Job ${tag()} finished at ${formattedNowDate()}")
            // Errors while saving are swallowed so they cannot replace the job's result.
            try {
                sharedPreferencesHelper.setThatMessagesAfterJobCanBeShown(tag(), true)
                sharedPreferencesHelper.writeJobLog(tag(), logMessage)
            } catch (e: Exception) {
            }
        }
    }

    internal fun writeRowToLog(row: String) {
        // Each row starts with <br> and a timestamp, building the HTML-like log that is saved at
        // the end.
        logMessage += logRowSchema().format(row)
    }

    private fun logRowSchema() = "<br>${formattedNowDate()} %s"

    private fun formattedNowDate() =
        DateTime.now().toString(dateTimeStringFormat, Locale.US)

    override fun toString(): String {
        return try {
            super.toString()
        } catch (e: NullPointerException) {
            // Falls back to the tag when the base toString throws NullPointerException.
            tag()
        }
    }

    abstract fun doJob(): Job.Result

    abstract fun tag(): String

    abstract fun finally_()
}
