package org.fenlador.ratings

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import java.io.File
import java.time.Duration
import org.fenlador.ratings.activities.AppActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start command (tools/start.sh): the launcher AppActivity, then with -Dstart.url that link through the activity
 * the manifest resolves it to, run with the real application; writes target/start/screen.png and screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StandInServer.start()
        withInternet()
        installStartupProvider()
        val url = System.getProperty("start.url").orEmpty()
        val launcher = launcher()
        settle { false }
        runBackgroundJobs()
        launcher.pause().stop().restart().resume() // restart() runs onRestart and onStart, as a device does
        settle { false }
        // Each screen the app starts is shown in turn, the one before it paused and stopped; then the link, opened
        // through the activity the manifest's intent filters resolve it to, as a device would.
        var link: Intent? = if (url.isEmpty()) null else Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        var shown: ActivityController<out Activity> = launcher
        while (true) {
            val next = shadowOf(shown.get()).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: link?.let { opened(it) }.also { link = null } ?: break
            shown.pause().stop()
            shown = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
            settle { false }
        }
        val activity = shown.get()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start").mkdirs()
        File("target/start/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = "${activity.javaClass.name}\n" + visibleTexts(view).joinToString("\n")
        File("target/start/screen.txt").writeText(texts)
        println(texts)
    }

    /** [link] aimed at the app's activity that handles it, or null (saying so) when none of its activities does. */
    private fun opened(link: Intent): Intent? {
        val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)?.activityInfo
        if (handler == null) println("No activity of the app opens ${link.dataString}: a device leaves it to the browser")
        return handler?.let { link.setClassName(it.packageName, it.name) }
    }

    companion object {
        /** Puts the device on a network with internet access (Robolectric's default network has none). */
        fun withInternet() {
            val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        }

        /** Installs the manifest's start-up provider (the process lifecycle), as Android does for the process; Robolectric installs none. */
        fun installStartupProvider() {
            val app = RuntimeEnvironment.getApplication()
            Robolectric.buildContentProvider(InitializationProvider::class.java).create(app.packageManager
                .getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA))
        }

        /** Runs the jobs the app scheduled (J41/J42), as the OS would while the app is in the background. */
        fun runBackgroundJobs() = JobManager.instance().allJobRequests.forEach {
            JobProxy.Common(RuntimeEnvironment.getApplication(), JobCat("start"), it.jobId).executeJobRequest(it, null)
        }

        /** The launcher AppActivity, started as the home screen starts it. */
        fun launcher() = Robolectric.buildActivity(AppActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

        /** Idles the main looper (clock and animations going) for up to [tries] tenths of a second (~15 s), until [done]. */
        fun settle(tries: Int = 150, done: () -> Boolean): Boolean {
            repeat(tries) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return true
                Thread.sleep(100)
            }
            return false
        }

        /** A finger's tap at the middle of [view], sent through its window. */
        fun touch(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { (x, y) -> listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
                .forEach { MotionEvent.obtain(0, 0, it, x + view.width / 2f, y + view.height / 2f, 0).run { view.rootView.dispatchTouchEvent(this); recycle() } } }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
