package org.fenlador.ratings

import android.content.Intent
import android.os.Looper
import android.view.View
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.fenlador.ratings.activities.AppActivity
import org.fenlador.ratings.fragments.HomeFragment
import org.fenlador.ratings.fragments.MainFlowFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J1-J3: the launcher goes through the splash (seed realms, bundled config, update notice) to the main flow's drawer and Home with its data. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        notice(null)
        stopKoin()
    }

    /** Sets the stand-in's update notice to one for build [version] (null: back to the data's own). */
    private fun notice(version: Int?) {
        StandInServer.start()
        val connection = URL("http://127.0.0.1:8787/test/firestore/settings/prodConfig/version_notifications_android/v1").openConnection() as HttpURLConnection
        connection.requestMethod = if (version == null) "DELETE" else "POST"
        if (version != null) connection.apply { doOutput = true }.outputStream.use {
            it.write(("{\"title\": \"Update available\", \"message\": \"A newer version is out.\", \"show\": true, \"needActionButton\": true, " +
                "\"actionButtonUrl\": \"https://www.example.org/app\", \"actionButtonTitle\": \"Update\", \"okButtonText\": \"Later\", " +
                "\"versionToShow\": $version, \"termToShow\": \"==\"}").toByteArray())
        }
        assertEquals(200, connection.responseCode)
    }

    private fun launch() = Robolectric.buildActivity(AppActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    private fun home(launcher: AppActivity) = launcher.supportFragmentManager.fragments.filterIsInstance<MainFlowFragment>().firstOrNull()
        ?.childFragmentManager?.fragments?.filterIsInstance<HomeFragment>()?.firstOrNull()

    /** J1: a notice for this build stays over the splash until Update is pressed, which opens its URL; then Home. */
    @Test
    fun updateNoticeStaysUntilUpdateIsPressed() {
        notice(49)
        val launcher = launch()
        assertTrue(StartApp.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(StartApp.visibleTexts(dialog.window!!.decorView).containsAll(listOf("Update available", "Later", "Update")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(dialog.isShowing)
        assertNull(home(launcher))
        dialog.findViewById<View>(R.id.button_tooltip_cancel)!!.performClick()
        assertEquals("https://www.example.org/app", shadowOf(launcher).nextStartedActivity?.dataString)
        assertTrue(StartApp.settle { home(launcher)?.view != null })
    }

    /** The notice is for another build, so none shows. */
    @Test
    fun launcherGoesThroughSplashToHome() {
        notice(50)
        val launcher = launch()
        assertTrue(StartApp.settle { home(launcher)?.view != null })
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(launcher.findViewById<View>(R.id.drawer_layout) != null)
        // Latest reviews (the seeded car first) and buying guides fetched from the stand-in
        assertTrue(StartApp.settle { StartApp.visibleTexts(launcher.window.decorView).let { texts ->
            "Ridgeback" in texts && texts.any { it.endsWith("Buying Guide") } } })
    }
}
