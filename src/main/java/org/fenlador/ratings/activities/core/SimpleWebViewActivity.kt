/*
 * Hosts a WebView for a URL passed through intent extras. onCreate reads the extras and closes the
 * screen when the URL is blank; otherwise it calls setupViews and then initUrlLoading, both open
 * for subclasses. CustomWebViewClient reports page start, finish and error back through
 * ClientCallbacks. Those callbacks drive the swipe-refresh spinner, and after a page finishes they
 * optionally run a script taken from a string resource. checkoutOverlay sends the isOverlayHidden
 * flag into the page as JavaScript on resume, on layout change and on page finish. The layout and
 * scroll listeners are attached in onResume and detached in onPause.
 */
package org.fenlador.ratings.activities.core

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebResourceError
import android.webkit.WebView
import androidx.core.net.toUri
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.ActivitySimpleWebBinding
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.utils.spanMenuItems

open class SimpleWebViewActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, CustomWebViewClient.ClientCallbacks,
    View.OnLayoutChangeListener {

    lateinit var binding: ActivitySimpleWebBinding

    /**
     * Only downloads with one of these MIME types are sent to Chrome custom tabs. The download
     * listener ignores every other download.
     */
    private val mimeTypesForRedirect = arrayOf(
        "application/msword",
        "application/pdf",
        "application/excel",
        "application/x-excel",
        "application/mspowerpoint",
        "application/powerpoint"
    )

    /**
     * The empty default makes onCreate's blank check close the screen when no URL extra is given.
     */
    private var url = ""
    private var linksToBlock = arrayOf<String>()
    /**
     * A value of 0 means no after-load script, and pageFinished tests for exactly that value.
     */
    private var jsIdForAfterLoad = 0

    companion object {
        const val KEY_TITLE = "web_title"
        const val KEY_URL = "web_url"
        const val KEY_LINKS_TO_BLOCK_STRING_ARRAY = "links_to_block_their_redirect"
        /**
         * This key carries a string resource id, and the text of that resource is evaluated as
         * JavaScript once a page finishes.
         */
        const val KEY_JS_ID_AFTER_LOAD = "javascript_for_after_load"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.extras?.let {
            binding.toolbarTitle.text = it.getString(KEY_TITLE, "")
            url = it.getString(KEY_URL, "")
            linksToBlock = it.getStringArray(KEY_LINKS_TO_BLOCK_STRING_ARRAY) ?: arrayOf()
            jsIdForAfterLoad = it.getInt(KEY_JS_ID_AFTER_LOAD, 0)
        }

        // The method returns before setupViews, so a blank URL never configures or loads the
        // WebView.
        if (url.isBlank()) {
            appRouter.exit()
            navigatorHolder.removeNavigator()
            appRouter.showSystemMessage("Cannot open provided url")
            return
        }

        setupViews()
        initUrlLoading()
    }

    protected open fun initUrlLoading() {
        binding.webView.loadUrl(getUrl())
    }

    /**
     * Subclasses can override this to load a different address than the extra.
     */
    protected open fun getUrl(): String {
        return url
    }

    protected open fun setupViews() {
        binding.webView.run {
            // The block list is spread as varargs into the client's constructor.
            webViewClient = CustomWebViewClient(this@SimpleWebViewActivity, appRouter, *linksToBlock)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The page's scripts see this object under the global name CommonAndroidInterface.
            addJavascriptInterface(
                CustomWebViewClient.CommonAndroidInterface(this@SimpleWebViewActivity),
                "CommonAndroidInterface"
            )
            setDownloadListener { url, _, _, mimetype, _ ->
                if (mimeTypesForRedirect.contains(mimetype))
                    appRouter.navigateTo(org.fenlador.ratings.navigation.Screen.Common.ExternalLinkScreen.ChromeTabs(url.toUri()))
            }
        }

        binding.swipeRefreshContainer.run {
            setOnRefreshListener(this@SimpleWebViewActivity)
        }
    }

    // region Activity state
    override fun onResume() {
        super.onResume()
        // These registrations are paired with the removals in onPause, so no layout or scroll
        // callbacks arrive while the activity is paused.
        binding.webView.addOnLayoutChangeListener(this)
        binding.swipeRefreshContainer.viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener)
        binding.webView.run {
            resumeTimers()
            onResume()
        }
        // The overlay push is skipped while a refresh is running, because pageFinished pushes it
        // when loading completes.
        if (!binding.swipeRefreshContainer.isRefreshing) checkoutOverlay()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.removeOnLayoutChangeListener(this)
        binding.swipeRefreshContainer.viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
        binding.webView.run {
            pauseTimers()
            onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Exceptions thrown while stopping or destroying the WebView are swallowed, so teardown
        // never crashes the activity.
        try {
            binding.webView.stopLoading()
            binding.webView.destroy()
        } catch (ex: Exception) {

        }
    }
    // endregion

    // region Back key pressed
    override fun onBackPressed() {
        // Back first walks the WebView's history. The activity is left only when there is no
        // previous page.
        if (binding.webView.canGoBack()) binding.webView.goBack()
        else {
            super.onBackPressed()
            binding.webView.stopLoading()
        }
    }
    // endregion

    // region WebView layout changes
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        checkoutOverlay()
    }
    // endregion

    // region SwipeRefreshView
    override fun onRefresh() {
        binding.webView.reload()
    }

    /**
     * Pull-to-refresh is enabled only when the page is scrolled to the top (scrollY <= 0), so
     * dragging down mid-page scrolls the page instead. The state is left unchanged while a refresh
     * is running.
     */
    private val onScrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            if (!binding.swipeRefreshContainer.isRefreshing) binding.swipeRefreshContainer.isEnabled =
                    binding.webView.scrollY <= 0
        }
    }
    // endregion

    // region Menu actions
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        spanMenuItems(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the close item is handled here. Every other item returns false.
        if (item.itemId == R.id.menu_close) {
            appRouter.exit()
            return true
        }
        return false
    }
    // endregion

    // region CustomWebViewClient.ClientCallbacks
    override fun pageStarted(view: WebView?) {
        LogHelper.d("WebView", "onStarted")
        binding.swipeRefreshContainer.isRefreshing = true
    }

    override fun pageFinished(view: WebView?, url: String?) {
        checkoutOverlay()
        // The resource text is evaluated, and this activity is passed to the evaluation callback.
        // Without a script, scriptEvaluationCompleted is called directly with a marker string.
        if (jsIdForAfterLoad != 0) {
            view?.evaluateJavascript(
                getString(jsIdForAfterLoad),
                CustomWebViewClient.JavaScriptEvaluationCallback(this)
            )
        } else scriptEvaluationCompleted("no-script-used")
        LogHelper.d("WebView", "onPageFinished")
        binding.swipeRefreshContainer.isRefreshing = false
    }

    override fun pageError(error: WebResourceError?) {
        LogHelper.d("WebView", "onReceivedError:$error")
        binding.swipeRefreshContainer.isRefreshing = false
        // Swipe is re-enabled after an error so the user can pull to retry even when the page is
        // scrolled down.
        binding.swipeRefreshContainer.isEnabled = true
    }

    override fun canOpenInExternalApp(link: String): Boolean {
        // Returns true when at least one activity matches a default-category VIEW intent for the
        // link.
        return packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, link.toUri()),
            PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()
    }
    // endregion

    // region WebView interface
    internal var isOverlayHidden = false

    private fun checkoutOverlay() {
        // The flag is formatted into the resource template as the text "true" or "false". The
        // result of the evaluation is ignored through a null callback.
        val functionWithStatus = getString(
            R.string.common_web_view_interface_function,
            isOverlayHidden.toString()
        )
        binding.webView.evaluateJavascript(functionWithStatus, null)
    }

    /**
     * Only logs the script result, or the no-script marker.
     */
    override fun scriptEvaluationCompleted(value: String?) {
        LogHelper.d("WebView", "JavaScript evaluated : $value")
    }
    // endregion
}
