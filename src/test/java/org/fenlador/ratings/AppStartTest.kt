package org.fenlador.ratings

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.fenlador.ratings.activities.AppActivity
import org.fenlador.ratings.fragments.HomeFragment
import org.fenlador.ratings.fragments.MainFlowFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
