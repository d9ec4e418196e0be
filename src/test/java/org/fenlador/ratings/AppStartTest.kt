package org.fenlador.ratings

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.fenlador.ratings.activities.AboutActivity
import org.fenlador.ratings.activities.AppActivity
import org.fenlador.ratings.activities.ProductsAllAtoZActivity
import org.fenlador.ratings.activities.cars.RecallTrackerContainerActivity
import org.fenlador.ratings.fragments.HomeFragment
import org.fenlador.ratings.fragments.LeftMenuFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J1-J3: the launcher goes through the splash (seed realms, bundled config, update notice) to the main flow's drawer and Home with its data. */
// A tall screen, so Home lays out every section down to the buying guides whatever the other tests left in it.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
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

    private fun launch() = StartApp.launcher().get()

    private fun home(launcher: AppActivity) = launcher.supportFragmentManager.fragments.filterIsInstance<MainFlowFragment>().firstOrNull()
        ?.childFragmentManager?.fragments?.filterIsInstance<HomeFragment>()?.firstOrNull()

    /** J1: a notice for this build stays over the splash until Update is pressed, which opens its URL; then Home. */
    @Test
    fun updateNoticeStaysUntilUpdateIsPressed() {
        notice(49)
        val launcher = launch()
        assertTrue(StartApp.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Update available", "A newer version is out.", "Update", "Later"), StartApp.visibleTexts(dialog.window!!.decorView))
        assertTrue(launcher.findViewById<ImageView>(R.id.image_logo)!!.drawable != null)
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
        assertTrue(launcher.findViewById<TextView>(R.id.sign_in_button)!!.text.toString() == "Sign in")
        // The list fills the window down to its foot, where the sign-in panel stands; Your stuff's Saved tab has its share of the tab row
        assertEquals(listOf(launcher.window.decorView.height), listOf(R.id.recycler_home, R.id.sign_in_button).map { Rect().apply { launcher.findViewById<View>(it)!!.getGlobalVisibleRect(this) }.bottom }.distinct())
        assertTrue(launcher.findViewById<ViewGroup>(R.id.tabs_your_stuff)!!.getChildAt(1).width > 0)
    }

    /** J2: Home's menu icon opens the drawer and its items open their screens; "Home" in another screen's drawer goes Home. */
    @Test
    fun drawerOpensFromHomeAndGoesHome() {
        StandInServer.start()
        val launcher = launch()
        assertTrue(StartApp.settle { home(launcher)?.view != null })
        launcher.findViewById<View>(R.id.icon_menu)!!.performClick()
        // The drawer slides as the window draws
        val window = launcher.window.decorView
        assertTrue(StartApp.settle { window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            launcher.findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(GravityCompat.START) })
        launcher.findViewById<View>(R.id.recall_counter_text)!!.run { assertTrue(Math.abs(top * 2 + height - (parent as View).height) <= 1) }
        val started = shadowOf(RuntimeEnvironment.getApplication()).apply { while (nextStartedActivity != null) Unit }
        (home(launcher)!!.parentFragment!!.childFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationView.menu.performIdentifierAction(R.id.menu_all_a_z, 0)
        assertEquals(ProductsAllAtoZActivity::class.java.name, started.nextStartedActivity?.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        (about.supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationViewTop.menu.performIdentifierAction(R.id.menu_home, 0)
        assertEquals(AppActivity::class.java.name, started.nextStartedActivity?.component?.className)
        val tracker = Robolectric.buildActivity(RecallTrackerContainerActivity::class.java).setup().get()
        (tracker.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationViewTop.menu.performIdentifierAction(R.id.menu_home, 0)
        assertEquals(AppActivity::class.java.name, started.nextStartedActivity?.component?.className)
        assertEquals(null, started.nextStartedActivity)
    }
}
