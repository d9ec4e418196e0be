package org.fenlador.ratings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import java.io.File
import java.time.Duration
import org.fenlador.ratings.activities.AppActivity
import org.fenlador.ratings.activities.core.LinksHandlerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start command (tools/start.sh): the launcher AppActivity, or with -Dstart.url a deep link through
 * LinksHandlerActivity, run with the real application; writes target/start/screen.png and screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StandInServer.start()
        withInternet()
        val url = System.getProperty("start.url").orEmpty()
        val launcher = Robolectric.buildActivity(AppActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        settle { false }
        runBackgroundJobs()
        launcher.pause().stop().restart().start().resume()
        settle { false }
        var activity: Activity = if (url.isEmpty()) launcher.get()
        else Robolectric.buildActivity(LinksHandlerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        settle { false }
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            settle { false }
        }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start").mkdirs()
        File("target/start/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = "${activity.javaClass.name}\n" + visibleTexts(view).joinToString("\n")
        File("target/start/screen.txt").writeText(texts)
        println(texts)
    }

    companion object {
        /** Puts the device on a network with internet access (Robolectric's default network has none). */
        fun withInternet() {
            val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        }

        /** Runs the jobs the app scheduled (J41/J42), as the OS would while the app is in the background. */
        fun runBackgroundJobs() = JobManager.instance().allJobRequests.forEach {
            JobProxy.Common(RuntimeEnvironment.getApplication(), JobCat("start"), it.jobId).executeJobRequest(it, null)
        }

        /** Idles the main looper (clock and animations going) for up to ~15 s, until [done]. */
        fun settle(done: () -> Boolean): Boolean {
            repeat(150) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return true
                Thread.sleep(100)
            }
            return false
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
