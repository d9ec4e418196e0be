/*
 * Router whose methods rename Cicerone calls for flows: starting one, replacing the root, and
 * finishing.
 */
package org.fenlador.ratings.navigation

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

class FlowRouter : Router() {

    companion object {
        const val TAG_NAVIGATOR = "flow_navigator"
    }

    fun startFlow(screen: SupportAppScreen) = navigateTo(screen)

    fun newRootFlow(screen: SupportAppScreen) = newRootScreen(screen)

    fun finishFlow() = exit()
}
