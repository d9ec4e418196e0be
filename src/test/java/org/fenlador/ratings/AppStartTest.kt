package org.fenlador.ratings

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.fenlador.ratings.activities.AboutActivity
import org.fenlador.ratings.activities.AppActivity
import org.fenlador.ratings.activities.ProductsAllAtoZActivity
import org.fenlador.ratings.fragments.HomeFragment
import org.fenlador.ratings.fragments.LeftMenuFragment
import org.fenlador.ratings.fragments.MainFlowFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J1-J3: the launcher goes through the splash (seed realms, bundled config) to the main flow's drawer and Home with its data. */
// A tall screen, so Home lays out every section down to the buying guides whatever the other tests left in it.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun launcherGoesThroughSplashToHome() {
        StandInServer.start()
        val launcher = Robolectric.buildActivity(AppActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val home = { launcher.get().supportFragmentManager.fragments.filterIsInstance<MainFlowFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<HomeFragment>()?.firstOrNull() }
        assertTrue(StartApp.settle { home()?.view != null })
        assertTrue(launcher.get().findViewById<View>(R.id.drawer_layout) != null)
        // Latest reviews (the seeded car first) and buying guides fetched from the stand-in
        assertTrue(StartApp.settle { StartApp.visibleTexts(launcher.get().window.decorView).let { texts ->
            "Ridgeback" in texts && texts.any { it.endsWith("Buying Guide") } } })
        assertTrue(launcher.get().findViewById<TextView>(R.id.sign_in_button)!!.text.toString() == "Sign in")
    }

    /** J2: Home's menu icon opens the drawer and its items open their screens; "Home" in another screen's drawer goes Home. */
    @Test
    fun drawerOpensFromHomeAndGoesHome() {
        StandInServer.start()
        val launcher = Robolectric.buildActivity(AppActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val flow = { launcher.get().supportFragmentManager.fragments.filterIsInstance<MainFlowFragment>().firstOrNull() }
        assertTrue(StartApp.settle { flow()?.childFragmentManager?.fragments?.filterIsInstance<HomeFragment>()?.firstOrNull()?.view != null })
        launcher.get().findViewById<View>(R.id.icon_menu)!!.performClick()
        // The drawer slides as the window draws
        val window = launcher.get().window.decorView
        assertTrue(StartApp.settle { window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            launcher.get().findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(GravityCompat.START) })
        val started = shadowOf(RuntimeEnvironment.getApplication()).apply { while (nextStartedActivity != null) Unit }
        (flow()!!.childFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationView.menu.performIdentifierAction(R.id.menu_all_a_z, 0)
        assertEquals(ProductsAllAtoZActivity::class.java.name, started.nextStartedActivity?.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        (about.supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationViewTop.menu.performIdentifierAction(R.id.menu_home, 0)
        assertEquals(AppActivity::class.java.name, started.nextStartedActivity?.component?.className)
        assertEquals(null, started.nextStartedActivity)
    }
}
