/*
 * Shows the Build & Buy web page through the shared SimpleWebViewActivity flow and adds an alpha
 * animation on the web view around loading. When a finished page URL starts with the shop prefix,
 * the page is reloaded up to two times. reloadCount and needReload carry that state across
 * pageFinished calls.
 */
package org.fenlador.ratings.activities.cars

import android.webkit.WebView

import org.fenlador.ratings.activities.core.SimpleWebViewActivity
import org.fenlador.ratings.utils.doAnimationAlpha

class CarBuildAndBuyWebActivity : SimpleWebViewActivity() {

    private var reloadCount = 0
    private var needReload = true

    override fun pageStarted(view: WebView?) {
        super.pageStarted(view)

        // Runs doAnimationAlpha(1f, 0f) on each page start. scriptEvaluationCompleted later calls
        // it with its default arguments.
        binding.webView.doAnimationAlpha(1f, 0f)
    }

    override fun pageFinished(view: WebView?, url: String?) {
        super.pageFinished(view, url)

        if (url!=null && url.startsWith("https://shop.example/ec/bnb/")) {
            // reloadCount 0 and 1 both reload. On the third matching finish, count 2 clears
            // needReload, and that blocks any further reloads for this activity.
            if (reloadCount <=1 && needReload) {
                view?.reload()
                reloadCount++
            } else {
                needReload = false
            }
        }
    }

    override fun scriptEvaluationCompleted(value: String?) {
        super.scriptEvaluationCompleted(value)

        binding.webView.doAnimationAlpha()
    }

    override fun onResume() {
        super.onResume()
        analytics.buildAndBuyViewed()
    }
}
