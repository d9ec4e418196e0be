package org.fenlador.ratings.background

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.zopim.android.sdk.api.ZopimChatApi
import java.net.HttpURLConnection
import java.net.URL
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.StartApp
import org.fenlador.ratings.activities.SignInActivity
import org.fenlador.ratings.activities.ZendeskChatActivity
import org.fenlador.ratings.activities.core.InterActivityToOpenSomeOtherActivitiesAsAWorkaround
import org.fenlador.ratings.activities.core.SimpleWebViewActivity
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.models.realm.core.ConfigBackgroundUpdatesScheduleSettings
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.viewmodels.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.StringQualifier
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.terrakok.cicerone.NavigatorHolder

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
            assertTrue(log.contains("Job result:SUCCESS") && !log.contains("exception"))
        }
        // The jobs ran on the job executor's thread: a realm left open on this thread by an earlier test reads their commits after refresh.
        koin.get<DatabaseRealm>().realmRatings.use { r ->
            r.refresh()
            assertTrue(r.where(Brand::class.java).count() > 0 && r.where(Product::class.java).count() > 0)
            assertTrue((2..6).all { r.where(ProductCategory::class.java).equalTo("productGroupTypeId", it).count() > 0 })
            assertEquals(0L, r.where(ProductCategory::class.java).equalTo("productGroupName", "").count())
            assertTrue(r.where(ProductCategory::class.java).isNotEmpty("bestMonthsToBuy").count() > 0)
        }
        koin.get<DatabaseRealm>().getCarsRealm().use { r ->
            r.refresh()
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
            // The first change may come with the listener's first read; the second only as a change.
            for (minutes in listOf(120L, 60L)) {
                send("POST", """{"androidBackgroundUpdatesRunIntervalMinutes": $minutes, "androidBackgroundUpdatesRandomDeltaMinutes": 1}""")
                assertTrue(StartApp.settle { jobs.allJobRequests.map { it.intervalMs } == listOf(minutes * 60_000L, minutes * 60_000L) })
            }
        } finally {
            System.clearProperty("firestore.poll.ms")
            send("DELETE")
        }
    }

    /** J35: chat pushes post one grouped notification with the unread count; its tap reopens the chat; a new token goes to the chat SDK. */
    @Test
    fun askPushNotifiesAndItsTapOpensTheChat() {
        val service = Robolectric.setupService(AskCrFirebaseMessagingService::class.java)
        for (text in listOf("Hello", "How can I help?"))
            service.onMessageReceived(RemoteMessage.Builder("chat").addData("type", "message").addData("message", text).addData("author", "Agent").build())
        val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(2, notification.number)
        assertEquals(listOf("How can I help?", "Hello"), notification.extras.getCharSequenceArray("android.textLines")?.map { it.toString() })
        // The screen under the notification pauses as the tapped one starts (in tests, one left resumed by an earlier test).
        koin.get<NavigatorHolder>(StringQualifier("app_navigator")).removeNavigator()
        val tap = Robolectric.buildActivity(InterActivityToOpenSomeOtherActivitiesAsAWorkaround::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        val started = shadowOf(tap).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZendeskChatActivity::class.java.name, started?.component?.className)
        service.onNewToken("token-2")
        assertEquals("token-2", ZopimChatApi::class.java.getDeclaredField("pushToken").apply { isAccessible = true }.get(null))
    }

    /** J8: sign-in's forgot password / forgot username open the configured pages in the app's web screen; the help line dials support. */
    @Test
    fun signInHelpLinksOpenTheConfiguredTargets() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        assertTrue(StartApp.settle { signIn.findViewById<TextView>(R.id.text_need_help)?.text?.contains("+1-555-0100") == true })
        fun tap(id: Int): Intent? { signIn.findViewById<TextView>(id)!!.performClick(); return shadowOf(signIn).nextStartedActivity }
        for ((id, url) in listOf(R.id.text_forgot_password_link to "https://www.example.org/forgot-password", R.id.text_forgot_username_link to "https://www.example.org/forgot-username"))
            tap(id)!!.run { assertEquals(listOf(SimpleWebViewActivity::class.java.name, url), listOf(component?.className, getStringExtra("web_url"))) }
        assertEquals("tel:+1-555-0100", tap(R.id.text_need_help)?.data.toString())
    }

    /** J46: with the opt-out set, a tracked event leaves the Crashlytics keys as they were. */
    @Test
    fun analyticsOptOutKeepsEventsOutOfCrashlytics() {
        val prefs = koin.get<SharedPreferencesHelper>()
        val analytics = koin.get<Analytics>()
        fun keysAfter(event: () -> Unit): String {
            event()
            FirebaseCrashlytics.getInstance().recordException(Exception())
            return ShadowLog.getLogsForTag("FirebaseCrashlytics").last().msg
        }
        assertTrue(keysAfter { analytics.forgotPassword() }.contains("Y3AFORGOTPWANDROID"))
        prefs.setAnalyticsDisabled(true)
        assertTrue(keysAfter { analytics.forgotUsername() }.contains("Y3AFORGOTPWANDROID"))
    }
}
