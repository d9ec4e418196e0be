/*
 * Hosts a nested flow of screens inside a drawer layout. Child screens go into main_container
 * through a Cicerone navigator built on the child fragment manager. The navigator is set on the
 * shared NavigatorHolder only between onResume and onPause. Over that same window, the menu
 * controller's state stream opens or closes the drawer. The subclass's launch screen is set only
 * when no child fragments were restored. A back press first closes an open drawer, then goes to
 * the current child. It exits the flow when no BaseFragment is in the container.
 */
package org.fenlador.ratings.fragments.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import io.reactivex.disposables.Disposable
import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.LayoutContentWithDrawerBinding
import org.fenlador.ratings.fragments.LeftMenuFragment
import org.fenlador.ratings.navigation.CommonNavigator
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.navigation.exit
import org.fenlador.ratings.navigation.setLaunchScreen
import org.fenlador.ratings.ui.MenuController
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.rootScope
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

abstract class DrawerFlowFragment : BaseFragment() {

    var binding: LayoutContentWithDrawerBinding? = null
    private var menuStateDisposable: Disposable? = null

    /**
     * This comes from the Koin root scope under the app_navigator qualifier, not from a scope tied
     * to this fragment.
     */
    private val navigatorHolder: NavigatorHolder by lazy {
        getKoin().rootScope.get(StringQualifier("app_navigator"))
    }

    private val menuController: MenuController by lazy {
        getKoin().rootScope.get()
    }

    /**
     * The navigator is built lazily, once, on first use, which is usually setLaunchScreen in
     * onCreate.
     */
    protected val navigator: Navigator by lazy {
        object : SupportAppNavigator(activity, childFragmentManager, R.id.main_container), CommonNavigator {
            override fun setupFragmentTransaction(
                command: Command?,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction
            ) {
                // Only forward and back transitions get the slide and fade animations; every
                // transaction allows reordering.
                if (command is Forward || command is Back) {
                    fragmentTransaction.setCustomAnimations(R.anim.right_slide_in, R.anim.almost_full_fade_out, R.anim.almost_full_fade_in, R.anim.right_slide_out)
                }
                fragmentTransaction.setReorderingAllowed(true)
            }

            override fun applyCommand(command: Command?) {
                // A back-to another activity's screen (Home from the recall tracker's drawer) starts it, as
                // OneAppNavigator does; the main flow runs in Home's own activity and goes back to its root.
                ((command as? BackTo)?.screen as? SupportAppScreen)?.getActivityIntent(activity)
                        ?.takeIf { it.component?.className != activity.javaClass.name }?.let { activity.startActivity(it); return }
                // External-link screens are not placed in main_container. They go to
                // handleShowingExternalScreen with the host activity. Nothing happens if the
                // fragment has no activity.
                if (command is Forward &&
                    command.screen is Screen.Common.ExternalLinkScreen
                ) {
                    this@DrawerFlowFragment.activity?.let {
                        handleShowingExternalScreen(
                            command.screen as? Screen.Common.ExternalLinkScreen,
                            it as AppCompatActivity
                        )
                    }
                } else {
                    super.applyCommand(command)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The left menu fragment is looked up right after inflating, so it can take this binding's
        // drawer.
        binding = LayoutContentWithDrawerBinding.inflate(inflater, container, false)
        (childFragmentManager.findFragmentById(R.id.left_menu_fragment) as? LeftMenuFragment)?.attachDrawerLayout(binding!!.drawerLayout)
        return binding!!.root
    }

    private fun getCurrentFragment(): BaseFragment? {
        val fragment = childFragmentManager.findFragmentById(R.id.main_container)
        return fragment as? BaseFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If children were restored, the back stack already exists, and setting the launch screen
        // again would add a second copy after recreation.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.setLaunchScreen(getLaunchScreen())
        }
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
        // A new subscription is made on each resume and disposed in onPause. So drawer state that
        // arrives while the fragment is paused is not applied.
        menuStateDisposable = menuController.state.subscribe(::openNavDrawer)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        menuStateDisposable?.dispose()
        super.onPause()
    }

    private fun openNavDrawer(open: Boolean) {
        if (open) {
            binding?.drawerLayout?.openDrawer(GravityCompat.START)
        } else {
            // The drawer closes without animation.
            binding?.drawerLayout?.closeDrawer(GravityCompat.START, false)
        }
    }

    override fun onBackPressed() {
        // A missing binding or drawer gives null, which fails the check against true and counts as
        // closed.
        val drawerOpen = (binding?.drawerLayout?.isDrawerOpen(GravityCompat.START)) == true
        if (drawerOpen) {
            openNavDrawer(false)
        } else {
            // The Elvis operator exits the flow when getCurrentFragment is null, which happens
            // when the container holds no BaseFragment.
            getCurrentFragment()?.onBackPressed() ?: navigator.exit()
        }
    }

    /**
     * Subclasses give the first screen of the flow; it is used only on a fresh creation.
     */
    abstract fun getLaunchScreen(): SupportAppScreen
}
