package org.fenlador.ratings.ui

import android.content.Context
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import org.fenlador.ratings.R
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.koin.core.KoinComponent

class AskCRUrlClickableSpan(
    var uri: Uri,
    context: Context
) : ClickableSpan(), KoinComponent {

    val appRouter = getKoin().get<AppRouter>()
    val analytics = getKoin().get<Analytics>()
    val host = context.getString(R.string.custom_scheme_cr_host)

    init {
        // Links on the configured host with /products/ or /cro/ paths get the app scheme. An
        // existing scheme is swapped for it; a missing one is prefixed.
        // A link without a scheme has no host either, so host and path are read from its http form.
        val link = uri.scheme?.let { uri } ?: Uri.parse("http://$uri")
        if (link.host == host && isHandledLink(link)) {
            val appScheme = context.getString(R.string.custom_scheme_cr_app_scheme)
            uri = uri.scheme
                ?.let { Uri.parse(uri.toString().replaceFirst(it, appScheme)) }
                ?: Uri.parse("$appScheme://$uri")
        } else if (uri.scheme == null) {
            // Other links without a scheme are assumed to be http.
            uri = Uri.parse("http://$uri")
        }
    }

    private fun isHandledLink(link: Uri): Boolean {
        return link.path?.startsWith("/products/") == true || link.path?.startsWith("/cro/") == true
    }

    override fun onClick(widget: View) {
        // Only http and https open the in-app web page and are logged. App-scheme and other URIs
        // go to the external view action.
        when (uri.scheme) {
            in listOf("http", "https") -> {
                appRouter.navigateTo(Screen.Ratings.AskCrWebViewInterPage(uri.toString()))
                analytics.askCrLinkClicked(false, uri.toString())
            }

            else -> appRouter.navigateTo(Screen.Common.ExternalLinkScreen.ActionView(uri))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        // Opaque ARGB red.
        ds.color = 0xFFFF0000.toInt()
    }
}
