/*
 * Fades the web view to transparent when a page starts loading, then runs doAnimationAlpha with
 * default arguments once script evaluation completes.
 */
package org.fenlador.ratings.activities

import android.webkit.WebView
import org.fenlador.ratings.activities.core.SimpleWebViewActivity
import org.fenlador.ratings.utils.doAnimationAlpha

class AskCRWebViewActivity : SimpleWebViewActivity() {

    override fun pageStarted(view: WebView?) {
        super.pageStarted(view)
        binding.webView.doAnimationAlpha(1f, 0f)
    }

    override fun scriptEvaluationCompleted(value: String?) {
        super.scriptEvaluationCompleted(value)
        binding.webView.doAnimationAlpha()
    }
}
