/*
 * Starts a drawer-based navigation flow whose root screen is chosen from the fragment arguments:
 * the product home screen for FLOW_SCREEN_PRODUCT_HOME, otherwise Home. With FLOW_SCREEN_SIGN_IN,
 * it also forwards the sign-in screen on top of that root once, when the view is first created.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import android.view.View
import org.fenlador.ratings.fragments.core.DrawerFlowFragment
import org.fenlador.ratings.navigation.Screen
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

class MainFlowFragment : DrawerFlowFragment() {
    companion object {
        const val EXTRA_SCREEN_TO_OPEN = "EXTRA_SCREEN_TO_OPEN"
        const val EXTRA_SCREEN_ARGS = "EXTRA_SCREEN_ARGS"
        const val FLOW_SCREEN_SIGN_IN = "FLOW_SCREEN_SIGN_IN"
        const val FLOW_SCREEN_PRODUCT_HOME = "FLOW_SCREEN_PRODUCT_HOME"
    }

    /**
     * Null when there are no arguments or the key is absent, which falls through to Screen.Home.
     */
    private val screenToOpen: String? by lazy { arguments?.getString(EXTRA_SCREEN_TO_OPEN) }
    private val screenArgs: Bundle? by lazy { arguments?.getBundle(EXTRA_SCREEN_ARGS) }
    /**
     * Guards against pushing sign-in twice if this same instance recreates its view without saved
     * state.
     */
    private var signInPushed = false

    override fun getLaunchScreen(): SupportAppScreen {
        return when (screenToOpen) {
            FLOW_SCREEN_PRODUCT_HOME -> Screen.ProductsHome()
            else -> Screen.Home()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A restored fragment (savedInstanceState != null) skips the push, because the navigator's
        // stack already holds sign-in.
        if (screenToOpen == FLOW_SCREEN_SIGN_IN && savedInstanceState == null && !signInPushed) {
            signInPushed = true
            navigator.applyCommands(
                arrayOf<Command>(
                    Forward(
                        Screen.Common.SignIn(screenArgs?.getBoolean("alert_subscription_elapsed") ?: false)
                    )
                )
            )
        }
    }
}
