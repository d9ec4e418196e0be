package org.fenlador.ratings.background

import android.content.Intent
import android.os.Looper
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.StartApp
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.viewmodels.HomeViewModel
import java.net.HttpURLConnection
import java.net.URL
import org.fenlador.ratings.models.realm.core.ConfigBackgroundUpdatesScheduleSettings
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /** J41/J42: the refresh jobs, scheduled as Home does and run as the OS runs them, fill R-RAT and R-CAR and log the run. */
    @Test
    fun scheduledRefreshJobsFillTheRealmsAndLogTheRun() {
        koin.get<AppJobManager>().scheduleJobs(ConfigBackgroundUpdatesScheduleSettings(1440, 180))
        StartApp.runBackgroundJobs()
        for (tag in listOf("ratings_update_job", "cars_update_job")) {
            val log = koin.get<SharedPreferencesHelper>().getJobLog(tag).values.single()
            println(log.replace("<br>", "\n"))
            assertTrue(log.contains("Job result:SUCCESS") && !log.contains("exception"))
        }
        koin.get<DatabaseRealm>().realmRatings.use { r ->
            assertTrue(r.where(Brand::class.java).count() > 0 && r.where(Product::class.java).count() > 0)
            assertTrue((2..6).all { r.where(ProductCategory::class.java).equalTo("productGroupTypeId", it).count() > 0 })
            assertTrue(r.where(ProductCategory::class.java).isNotEmpty("bestMonthsToBuy").count() > 0)
        }
        koin.get<DatabaseRealm>().getCarsRealm().use { r ->
            assertTrue(listOf(CarMake::class.java, CarModel::class.java, CarType::class.java, Car::class.java).all { r.where(it).count() > 0 })
        }
    }

    /** J44: while Home listens, a changed schedule_settings document on the server reschedules both jobs. */
    @Test
    fun changedScheduleSettingsRescheduleTheJobs() {
        val doc = URL("http://127.0.0.1:8787/test/firestore/settings/prodConfig/background_updates_android/schedule_settings")
        fun send(method: String, body: String = "") = (doc.openConnection() as HttpURLConnection).run {
            requestMethod = method
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            responseCode
        }
        System.setProperty("firestore.poll.ms", "200")
        try {
            koin.get<HomeViewModel>()
            val jobs = koin.get<JobManager>()
            assertTrue(StartApp.settle { jobs.allJobRequests.size == 2 })
            send("POST", """{"androidBackgroundUpdatesRunIntervalMinutes": 60, "androidBackgroundUpdatesRandomDeltaMinutes": 1}""")
            assertTrue(StartApp.settle { jobs.allJobRequests.all { it.intervalMs == 60 * 60_000L } })
        } finally {
            System.clearProperty("firestore.poll.ms")
            send("DELETE")
        }
    }
}
