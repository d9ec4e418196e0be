/*
 * Keeps two periodic background jobs, tagged "ratings_update_job" and "cars_update_job", scheduled
 * with the job library's JobManager, and saves the schedule settings last used in the
 * configuration realm. scheduleJobs only adds a job whose tag has no request yet. reScheduleJobs
 * cancels and re-adds each job when the stored run interval or random delta differ from the new
 * ones. Both methods store the new settings only after handling both tags, and one lock keeps
 * concurrent calls from interleaving their read, compare, schedule and store steps. initialize
 * must run first so the library can turn these tags into job instances.
 */
package org.fenlador.ratings.background

import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import java.util.concurrent.TimeUnit
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.realm.core.ConfigBackgroundUpdatesScheduleSettings
import org.fenlador.ratings.models.realm.core.ConfigStorageDetached
import org.fenlador.ratings.models.realm.core.Configuration
import org.fenlador.ratings.models.realm.core.ConfigurationStorage
import org.fenlador.ratings.models.realm.core.DatabaseRealm

class AppJobManager(
    private val databaseRealm: DatabaseRealm,
    private val jobManager: JobManager,
    private val appJobsCreator: AppJobsCreator
) {
    /**
     * Taken only by scheduleJobs and reScheduleJobs; cancelAllNonPeriodicJobs runs without it.
     */
    private val lock = Any()

    fun initialize() {
        jobManager.addJobCreator(appJobsCreator)
    }

    fun scheduleJobs(configBackgroundUpdatesScheduleSettings: ConfigBackgroundUpdatesScheduleSettings) {
        synchronized(lock) {
            scheduleJob("ratings_update_job", configBackgroundUpdatesScheduleSettings)
            scheduleJob("cars_update_job", configBackgroundUpdatesScheduleSettings)
            updateConfigScheduleSetting(configBackgroundUpdatesScheduleSettings)
        }
    }

    fun reScheduleJobs(configBackgroundUpdatesScheduleSettings: ConfigBackgroundUpdatesScheduleSettings) {
        synchronized(lock) {
            reScheduleJob("ratings_update_job", configBackgroundUpdatesScheduleSettings)
            reScheduleJob("cars_update_job", configBackgroundUpdatesScheduleSettings)
            updateConfigScheduleSetting(configBackgroundUpdatesScheduleSettings)
        }
    }

    fun cancelAllNonPeriodicJobs() {
        // Cancels every request whose isPeriodic is false, whatever its tag, and leaves the
        // periodic update jobs in place.
        jobManager.allJobRequests.forEach {
            if(!it.isPeriodic){
                jobManager.cancel(it.jobId)
            }
        }
    }

    private fun scheduleJob(
        jobTag: String,
        configBackgroundUpdatesScheduleSettings: ConfigBackgroundUpdatesScheduleSettings
    ) {
        // Any existing request for the tag, periodic or not, counts as scheduled, so new settings
        // are not applied here; reScheduleJobs is the path that changes them.
        val allJobs = jobManager.getAllJobRequestsForTag(jobTag)
        if (allJobs.isNotEmpty()) {
            LogHelper.d(jobTag, "Job $jobTag is already scheduled")
            return
        }
        scheduleInternal(jobTag, configBackgroundUpdatesScheduleSettings)
    }

    private fun reScheduleJob(
        jobTag: String,
        configBackgroundUpdatesScheduleSettings: ConfigBackgroundUpdatesScheduleSettings
    ) {
        // This is read again for each tag, but the stored settings are updated only after both
        // tags are handled, so both tags compare against the same previous values.
        val configedScheduleSettings = getConfigScheduleSettings()
        // Reschedule only when the stored settings are missing or differ from the new ones
        if (null == configedScheduleSettings ||
            configedScheduleSettings.androidBackgroundUpdatesRunIntervalMinutes != configBackgroundUpdatesScheduleSettings.androidBackgroundUpdatesRunIntervalMinutes ||
            configedScheduleSettings.androidBackgroundUpdatesRandomDeltaMinutes != configBackgroundUpdatesScheduleSettings.androidBackgroundUpdatesRandomDeltaMinutes
        ) {
            jobManager.cancelAllForTag(jobTag)
            scheduleInternal(jobTag, configBackgroundUpdatesScheduleSettings)
        }
    }

    /**
     * Throws IllegalStateException when the realm has no ConfigurationStorage row, so
     * getConfigScheduleSettings and reScheduleJobs fail the same way.
     */
    private fun getConfigStorage(): ConfigStorageDetached =
        databaseRealm.configRealm.use { configRealm ->
            configRealm
                .where(ConfigurationStorage::class.java)
                .findFirst()?.detach() ?: throw IllegalStateException("No configuration in realm db found!")
    }

    fun getConfigScheduleSettings(): ConfigBackgroundUpdatesScheduleSettings? =
        getConfigStorage().configBackgroundUpdatesScheduleSettings

    private fun updateConfigScheduleSetting(configBackgroundUpdatesScheduleSettings: ConfigBackgroundUpdatesScheduleSettings) {
        // Writes into the first Configuration row inside a transaction; when no such row exists,
        // the transaction changes nothing and raises no error.
        databaseRealm.configRealm.use { configRealm ->
            configRealm.executeTransaction { realm ->
                val config = realm.where(Configuration::class.java).findFirst()
                config?.let {
                    config.androidBackgroundUpdatesRunIntervalMinutes =
                        configBackgroundUpdatesScheduleSettings.androidBackgroundUpdatesRunIntervalMinutes
                    config.androidBackgroundUpdatesRandomDeltaMinutes =
                        configBackgroundUpdatesScheduleSettings.androidBackgroundUpdatesRandomDeltaMinutes
                    realm.insertOrUpdate(config)
                }
            }
        }
    }

    private fun scheduleInternal(
        jobTag: String,
        configBackgroundUpdatesScheduleSettings: ConfigBackgroundUpdatesScheduleSettings
    ) {
        // The period is the run interval plus randomGeneratedDeltaMinutes, not the
        // androidBackgroundUpdatesRandomDeltaMinutes compared in reScheduleJob. For example, an
        // interval of 60 and a delta of 5 give 65 minutes, or 3,900,000 ms.
        val randomDelta = configBackgroundUpdatesScheduleSettings.randomGeneratedDeltaMinutes
        val randomDeltaInMillis = TimeUnit.MINUTES.toMillis(randomDelta)
        val minutes = configBackgroundUpdatesScheduleSettings.androidBackgroundUpdatesRunIntervalMinutes
        val runIntervalInMillis = TimeUnit.MINUTES.toMillis(minutes)
        // Runs only on an unmetered network; setUpdateCurrent(true) lets the new request replace a
        // pending one with the same tag.
        JobRequest.Builder(jobTag)
            .setRequiredNetworkType(JobRequest.NetworkType.UNMETERED)
            .setPeriodic(runIntervalInMillis + randomDeltaInMillis)
            .setUpdateCurrent(true)
            .build()
            .schedule()
    }
}
