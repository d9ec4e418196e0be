/*
 * Hosts the sign-in screen in a fragment container and opens the navigation drawer from
 * MenuController state while the activity is resumed. On first creation only, it sets SignIn as
 * the launch screen, passing the ALERT_SUBSCRIPTION_LAPSED extra, which defaults to false. The
 * subscription is made in onResume and disposed in onPause.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import io.reactivex.disposables.Disposable
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.LayoutContainerBinding
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.navigation.setLaunchScreen
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.utils.flagStableFullScreen
import org.koin.android.ext.android.inject
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.support.SupportAppNavigator

class SignInActivity: BaseActivity() {
    companion object {
        /**
         * Intent extra key read as a boolean in onCreate.
         */
        const val ALERT_SUBSCRIPTION_LAPSED = "alert_subscription_lapsed"
    }

    /**
     * Executes navigation commands by placing fragments into R.id.container.
     */
    private val navigator: Navigator = SupportAppNavigator(this, R.id.container)
    private val menuController by inject<MenuController>()
    private var menuStateDisposable: Disposable? = null

    override fun needSearch() = false

    private lateinit var binding: LayoutContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        flagStableFullScreen()

        // Skipped on recreation so the restored screen is not replaced.
        if (savedInstanceState == null) {
            navigator.setLaunchScreen(Screen.Common.SignIn(intent.getBooleanExtra(ALERT_SUBSCRIPTION_LAPSED, false)))
        }
    }

    override fun onResume() {
        super.onResume()
        // Each emitted state is passed to openNavDrawer.
        menuStateDisposable = menuController.state.subscribe {
            openNavDrawer(it)
        }
    }

    override fun onPause() {
        // Disposed before super.onPause, so no drawer change arrives once the activity is paused.
        menuStateDisposable?.dispose()
        super.onPause()
    }

}
