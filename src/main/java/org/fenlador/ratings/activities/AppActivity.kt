/*
 * Hosts the app's fragment container and drives Cicerone navigation through a custom navigator. On
 * a fresh start it picks the launch screen from intent extras: the splash by default, or the main
 * flow with an optional target screen. The navigator is attached to the injected holder only while
 * fragments are resumed and detached in onPause, so commands routed through the holder are not
 * applied by this activity while it is paused. It also listens for subscription expiry, signing
 * the user out and forwarding to sign-in with a cleared stack.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import org.fenlador.ratings.OneAppLifecycleListener
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseFragmentActivity
import org.fenlador.ratings.fragments.SplashFragment
import org.fenlador.ratings.navigation.CommonNavigator
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.navigation.setLaunchScreen
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.utils.flagStableFullScreen
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.StringQualifier
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

class AppActivity : BaseFragmentActivity(),
    OneAppLifecycleListener.SubscriptionExpiredListener {
    private val navigatorHolder: NavigatorHolder by inject(StringQualifier("flow_navigator"))
    private val askCRHelper: AskCRHelper by inject()
    private val appLifecycleListener: OneAppLifecycleListener by inject()

    private val navigator: Navigator =
        object : SupportAppNavigator(this, R.id.container),
            CommonNavigator {

            override fun setupFragmentTransaction(
                command: Command,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction
            ) {
                // Only transactions leaving the splash are customised: the next fragment enters
                // sliding from the bottom while the splash exits toward the top, both for
                // SPLASH_ANIMATION_DURATION. Every other transaction keeps the default setup.
                if (currentFragment is SplashFragment) {
                    nextFragment?.apply {
                        allowEnterTransitionOverlap = true
                        allowReturnTransitionOverlap = false
                        enterTransition = Slide(Gravity.BOTTOM).apply {
                            duration = SPLASH_ANIMATION_DURATION
                        }
                    }
                    (currentFragment).exitTransition = Slide(Gravity.TOP).apply {
                        duration = SPLASH_ANIMATION_DURATION
                    }
                    // Reordering lets the fragment manager run the enter and exit transitions
                    // together, which the enter-overlap flag above relies on.
                    fragmentTransaction.setReorderingAllowed(true)
                }
            }

            override fun applyCommand(command: Command?) {
                when {
                    // A forward to an external link is handed to handleShowingExternalScreen
                    // instead of becoming a fragment or activity transition. Every other command
                    // falls through to the default navigator.
                    command is Forward && command.screen is Screen.Common.ExternalLinkScreen -> handleShowingExternalScreen(
                        command.screen as? Screen.Common.ExternalLinkScreen,
                        this@AppActivity
                    )
                    else -> super.applyCommand(command)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        flagStableFullScreen()
        // A non-null bundle means the activity is being recreated and its fragments are restored,
        // so setting the launch screen again would add a duplicate.
        if (savedInstanceState == null) {
            // The extra defaults to true, so the splash is skipped only when a caller explicitly
            // passes false. In that case the theme is switched and the main flow opens with
            // EXTRA_SCREEN_TO_OPEN, which may be null.
            if (intent.getBooleanExtra(EXTRA_HAS_SPLASH, true)) {
                navigator.setLaunchScreen(Screen.Splash())
            } else {
                setTheme(R.style.OneAppTheme_NoActionBar)
                navigator.setLaunchScreen(
                    Screen.MainFlow(intent.getStringExtra("EXTRA_SCREEN_TO_OPEN"))
                )
            }
        }

        // The fab starts hidden and is handed to askCRHelper as a listener.
        binding.fab.visibility = View.INVISIBLE
        askCRHelper.addListener(binding.fab)
        appLifecycleListener.subscribe(subscriptionExpiredListener = this)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // Detached before super.onPause, mirroring the attach in onResumeFragments.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onSubscriptionExpired() {
        // Sign-out runs before navigation. The command is applied directly on the navigator rather
        // than through the holder, so it does not depend on the navigator being attached.
        signOut()
        navigator.applyCommands(
            arrayOf(
                Forward(
                    Screen.Common.SignInActivity(
                        needClearStack = true
                    )
                )
            )
        )
    }

    companion object {
        const val EXTRA_HAS_SPLASH = "EXTRA_HAS_SPLASH"
        /**
         * Transition durations are in milliseconds, so 600L is 0.6 s.
         */
        const val SPLASH_ANIMATION_DURATION = 600L
    }

}
