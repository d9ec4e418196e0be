/*
 * Robolectric tests of the About screen: its privacy policy link, the analytics opt-out switch,
 * the switch's info icon placement, and the Logs link that opens the jobs log. Each test builds
 * About from its navigation intent, clicks a view, idles the main looper so the click's posted
 * start runs, and reads the next started intent from the activity's shadow.
 */
package org.fenlador.ratings.jobs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.activities.AboutActivity
import org.fenlador.ratings.activities.core.JobsLogActivity
import org.fenlador.ratings.activities.core.SimpleWebViewActivity
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutJobsTest {

    /** J39: the privacy policy link opens the configured page in the app's web screen; the switch stores the opt-out. */
    @Test
    fun aboutOpensLinksAndStoresAnalyticsOptOut() {
        StandInServer.start()
        // The privacy link comes from the settled config, so the server and database must be ready
        // before About is built.
        GlobalContext.get().get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        val intent = Screen.Common.About().getActivityIntent(RuntimeEnvironment.getApplication())
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        val privacy = about.findViewById<TextView>(R.id.text_privacy_policy_title)!!
        assertEquals("Privacy policy", privacy.text.toString())
        privacy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // `nextStartedActivity` consumes the intent, so it can be read only once.
        val web = shadowOf(about).nextStartedActivity
        assertEquals(SimpleWebViewActivity::class.java.name, web.component?.className)
        // The expected URL is read from the same configuration the app uses, not written into the
        // test.
        assertEquals(GlobalContext.get().get<FirebaseHelper>().configuration().privacyPolicyLink,
                web.getStringExtra("web_url"))
        // Setting `isChecked` fires the switch's listener just as a tap would, and that listener
        // stores the state read back on the next line.
        about.findViewById<CompoundButton>(R.id.switch_disable_analytics)!!.isChecked = true
        assertTrue(GlobalContext.get().get<SharedPreferencesHelper>().getAnalyticsDisabledState())
        // The info icon's vertical centre must lie within the switch row's top and bottom, and its
        // left edge at or beyond the row's right edge. In other words, the icon sits beside the
        // switch on the same line.
        assertTrue(listOf(R.id.switch_disable_analytics, R.id.image_info_analytics).map { android.graphics.Rect().apply { about.findViewById<View>(it)!!.getGlobalVisibleRect(this) } }.let { (row, info) -> info.centerY() in row.top..row.bottom && info.left >= row.right })
    }

    /** J40: About's Logs link opens the jobs log screen, which shows a job's written log. */
    @Test
    fun jobsLogShowsWrittenLog() {
        // The log is written before About is built, so the jobs log screen finds it when it loads.
        GlobalContext.get().get<SharedPreferencesHelper>().writeJobLog("ratings_update_job", "Job finished")
        val about = Robolectric.buildActivity(AboutActivity::class.java,
                Screen.Common.About().getActivityIntent(RuntimeEnvironment.getApplication())).setup().get()
        about.findViewById<View>(R.id.text_logs_title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(JobsLogActivity::class.java.name, intent.component?.className)
        val log = Robolectric.buildActivity(JobsLogActivity::class.java, intent).setup().get()
        val content = log.findViewById<ViewGroup>(R.id.linear_content)!!
        // Only one log was written, so exactly one entry is expected.
        assertEquals(1, content.childCount)
        // The content list and the `text_random_time` view must both sit inside the scroll view,
        // so they scroll together.
        assertTrue(log.findViewById<ViewGroup>(R.id.scroll_content)!!.run { findViewById<View>(R.id.linear_content) == content && findViewById<View>(R.id.text_random_time) != null })
        // The entry for the `ratings_update_job` key is headed "Ratings update at ".
        assertTrue(content.getChildAt(0).findViewById<TextView>(R.id.text_header)!!.text.startsWith("Ratings update at "))
    }
}
