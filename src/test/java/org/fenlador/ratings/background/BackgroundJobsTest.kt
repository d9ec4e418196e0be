package org.fenlador.ratings.background

import android.content.Intent
import android.os.Looper
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.models.realm.core.ConfigBackgroundUpdatesScheduleSettings
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {

    private val koin get() = GlobalContext.get()

    @Before
    fun settle() {
        StandInServer.start()
        koin.get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
    }

    /** J41/J43: both jobs are scheduled once as periodic, rescheduled on new settings; a package update cancels only one-off jobs. */
    @Test
    fun jobsAreScheduledRescheduledAndOneOffsCancelledOnUpdate() {
        val jobs = koin.get<AppJobManager>()
        val manager = koin.get<JobManager>()
        jobs.scheduleJobs(ConfigBackgroundUpdatesScheduleSettings(1440, 180))
        jobs.scheduleJobs(ConfigBackgroundUpdatesScheduleSettings(1440, 180))
        jobs.reScheduleJobs(ConfigBackgroundUpdatesScheduleSettings(60, 1))
        for (tag in listOf("ratings_update_job", "cars_update_job"))
            assertEquals(listOf(60 * 60_000L), manager.getAllJobRequestsForTag(tag).map { it.intervalMs })
        JobRequest.Builder("one_off").setExecutionWindow(60_000, 120_000).build().schedule()
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, manager.getAllJobRequestsForTag("one_off").size)
        assertEquals(2, manager.allJobRequests.size)
    }
}
