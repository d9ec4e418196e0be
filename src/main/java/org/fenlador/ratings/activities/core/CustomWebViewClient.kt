/*
 * Intercepts WebView navigation. URLs in linksToBlock are swallowed. tel:, mailto: and sms: links,
 * and links the regex doesn't match but the callbacks accept, are sent to the router as an
 * external ActionView screen instead of loading. shouldOverrideUrlLoading (through the overridable
 * overrideUrlOrNot) and onPageStarted apply the same checks, and the latter stops the load and
 * goes back. Page start, finish, errors and script results are forwarded to ClientCallbacks. The
 * nested helpers hold their targets through weak references.
 */
package org.fenlador.ratings.activities.core

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference
import kotlin.text.Regex
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.urlPattern

/**
 * WebViewClient to process redirects and call ActionView for some type of url
 */
open class CustomWebViewClient(
    private var clientCallbacks: ClientCallbacks? = null,
    private val appRouter: AppRouter? = null,
    private vararg val linksToBlock: String = arrayOf()
) : WebViewClient() {

    interface ClientCallbacks {

        fun pageStarted(view: WebView?)

        fun pageFinished(view: WebView?, url: String?)

        fun scriptEvaluationCompleted(value: String?)

        fun pageError(error: WebResourceError?)

        fun canOpenInExternalApp(link: String): Boolean
    }

    /**
     * Returning true cancels the WebView's own load. Example: "tel:123" matches actionViewLink, so
     * the router opens it and true is returned.
     */
    protected open fun overrideUrlOrNot(url: String): Boolean {
        // custom processing in children classes: child might handle link by itself and return false
        return when {
            url in linksToBlock -> true
            actionViewLink(url) -> {
                appRouter?.navigateTo(Screen.Common.ExternalLinkScreen.ActionView(Uri.parse(url)))
                true
            }
            else -> false
        }
    }

//    Do not override this method
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        LogHelper.d("WebView", "shouldOverrideUrlLoading")
        return overrideUrlOrNot(request?.url?.toString() ?: "")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The elvis binds tighter than in, so a null url is looked up as "not". pageStarted only
        // fires for pages that are allowed to load.
        if (url ?: "not" in linksToBlock) {
            view?.stopLoading()
            view?.goBack()
        } else if (actionViewLink(url ?: "")) {
            view?.stopLoading()
            view?.goBack()
            appRouter?.navigateTo(Screen.Common.ExternalLinkScreen.ActionView(Uri.parse(url ?: "")))
        } else {
            super.onPageStarted(view, url, favicon)
            clientCallbacks?.pageStarted(view)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        clientCallbacks?.pageFinished(view, url)
    }

//    Used by subclasses
    protected val urlRegex: Regex by lazy { Regex.urlPattern() }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        clientCallbacks?.pageError(error)
    }

    private fun actionViewLink(link: String) = link.run {
        startsWith("tel:") || startsWith("mailto:") || startsWith("sms:") || canOpenInExtApp(this)
    }

    /**
     * With no callbacks set this is false, so only tel:, mailto: and sms: links go external. A
     * link that urlRegex matches anywhere always stays in the WebView.
     */
    private fun canOpenInExtApp(link: String) =
        !urlRegex.containsMatchIn(link) && clientCallbacks?.canOpenInExternalApp(link) ?: false

    /**
     * Callback for android javascript evaluator
     */
    class JavaScriptEvaluationCallback(callbacks: ClientCallbacks?) : ValueCallback<String> {

        /**
         * A weak reference keeps a pending evaluation from holding the callbacks' owner alive.
         * Results that arrive after it is collected are dropped.
         */
        private val weakCallBacks = WeakReference(callbacks)

        override fun onReceiveValue(value: String?) {
            weakCallBacks.get()?.scriptEvaluationCompleted(value)
        }
    }

    /**
     * Interface with some commonly used functions
     */
    class CommonAndroidInterface(webViewActivity: SimpleWebViewActivity) {

        /**
         * Held weakly so page JavaScript keeps no reference to a destroyed activity.
         */
        private val weakActivity = WeakReference(webViewActivity)

        @JavascriptInterface
        fun overflowHiddenChanged(hidden: Boolean) {
            weakActivity.get()?.apply {
                // JavascriptInterface methods are called on a non-UI thread, so the view state is
                // changed on the UI thread. Swipe-to-refresh is turned off while the overlay is
                // hidden.
                runOnUiThread {
                    isOverlayHidden = hidden
                    binding.swipeRefreshContainer.isEnabled = !hidden
                }
            }
            logMessage("Overflow changed detected, now it is ${if (hidden) "" else "not"} hidden")
        }

        @JavascriptInterface
        fun logMessage(message: String) {
            LogHelper.d("CommonAndroidInterface", message)
        }
    }
}
