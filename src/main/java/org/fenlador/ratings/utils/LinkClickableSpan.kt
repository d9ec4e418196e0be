/*
 * Span that turns a link string into a Uri and a navigation action when it is built, then runs
 * that action on click. The router comes from the Koin root scope.
 */
package org.fenlador.ratings.utils

import android.net.Uri
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen.Common.ExternalLinkScreen
import org.koin.core.KoinComponent
import org.koin.core.rootScope

class LinkClickableSpan(link: String) : ClickableSpan(), KoinComponent {

    val appRouter: AppRouter = getKoin().rootScope.get()

    var routerBlock: (Uri, AppRouter) -> Unit
    var uri: Uri

    init {
        // The web URL check runs first, so any text it accepts opens in Chrome tabs. Other text
        // goes through an ACTION_VIEW screen.
        if (Patterns.WEB_URL.matcher(link).matches()) {
            routerBlock = { whereTo, how ->
                how.navigateTo(ExternalLinkScreen.ChromeTabs(whereTo))
            }
            uri = Uri.parse(link)
        } else {
            routerBlock = { whereTo, how ->
                how.navigateTo(ExternalLinkScreen.ActionView(whereTo))
            }
            // A phone match gets a tel: scheme and an email match gets mailto:. Anything else is
            // parsed unchanged.
            uri = if (Patterns.PHONE.matcher(link).matches()) {
                Uri.parse("tel:$link")
            } else if (Patterns.EMAIL_ADDRESS.matcher(link).matches()) {
                Uri.parse("mailto:$link")
            } else {
                Uri.parse(link)
            }
        }
    }

    override fun onClick(widget: View) {
        routerBlock.invoke(uri, appRouter)
    }
}
