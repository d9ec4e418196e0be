/*
 * Hosts the recall tracker flow in a full-screen activity whose navigator is tied to the
 * "flow_navigator" holder. The launch screen is set only on first creation, so a recreated
 * activity keeps the restored fragment stack. The navigator is attached in onResumeFragments and
 * detached in onPause, so holder commands reach it only while fragments are resumed.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import org.fenlador.ratings.OneAppLifecycleListener
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseFragmentActivity
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.navigation.setLaunchScreen
import org.fenlador.ratings.utils.flagStableFullScreen
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Forward

class RecallTrackerContainerActivity : BaseFragmentActivity(), OneAppLifecycleListener.SubscriptionExpiredListener {
    private val navigatorHolder by inject<NavigatorHolder>(named("flow_navigator"))
    private val appLifecycleListener: OneAppLifecycleListener by inject()
    private val navigator: Navigator = SupportAppNavigator(this, R.id.container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flagStableFullScreen()
        if (savedInstanceState == null) {
            navigator.setLaunchScreen(Screen.Ratings.RecallTrackerFlow())
        }
        appLifecycleListener.subscribe(this)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onSubscriptionExpired() {
        signOut()
        // The command is applied to the navigator directly rather than through the holder, so it
        // runs even while the navigator is detached.
        navigator.applyCommands(arrayOf(Forward(Screen.Common.SignInActivity(true))))
    }
}
