/*
 * Base screen shell: wraps each subclass's content in a navigation drawer layout when needMenu()
 * is true, then wires up the toolbar, the fab and drawer lock control through the injected
 * AppRouter. The lifecycle order matters. setContentView locates the toolbar, drawer and fab.
 * onStart builds three ResultListener objects, and onResume registers them with appRouter keyed by
 * DrawerLayout lock-mode constants and installs the navigator. onPause unregisters both, and
 * onStop drops the listeners. Subclasses adjust behaviour by overriding needMenu, needSearch,
 * getFragmentsContainerId, getBackIconResourceId and buildNavigator.
 */
package org.fenlador.ratings.activities.core

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.appbar.AppBarLayout

import java.util.Date

import org.fenlador.ratings.OneAppLifecycleListener
import org.fenlador.ratings.R
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.ActivityNavigationBinding
import org.fenlador.ratings.fragments.LeftMenuFragment
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.OneAppNavigator
import org.fenlador.ratings.navigation.ResultListener
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CustomFloatingActionButton
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.utils.flagStableFullScreen
import org.fenlador.ratings.utils.setupBackIcon
import org.fenlador.ratings.utils.setupMenuIcon
import org.fenlador.ratings.utils.spanMenuItems
import org.fenlador.ratings.utils.viewToType
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.StringQualifier

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder

/**
 * Subscribes itself to appLifecycleListener in onCreate, so subscription expiry reaches
 * onSubscriptionExpired.
 */
abstract class BaseActivity : AppCompatActivity(), OneAppLifecycleListener.SubscriptionExpiredListener {

    private var toolbar: Toolbar? = null
    private var appBarLayout: AppBarLayout? = null
    /**
     * The three listeners below are null before the first onStart and again after each onStop;
     * they are rebuilt in every onStart.
     */
    private var navMenuOpenResultListener: ResultListener? = null
    private var navMenuEnableResultListener: ResultListener? = null
    private var navMenuDisableResultListener: ResultListener? = null
    protected val askCRHelper: AskCRHelper by inject()

    protected var drawerLayout: DrawerLayout? = null
    protected var fab: CustomFloatingActionButton? = null
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var id: String

    protected val navigatorHolder: NavigatorHolder by inject(StringQualifier("app_navigator"))
    protected val analytics: Analytics by inject()
    protected val appRouter: AppRouter by inject()
    protected val sharedPreferencesHelper: SharedPreferencesHelper by inject()
    val firebaseHelper: FirebaseHelper by inject()
    val appLifecycleListener: OneAppLifecycleListener by inject()

    /**
     * Runs from setContentView and again in onStart, which restores the navigation click listener
     * that onStop clears.
     */
    private fun setupToolbar() {
        toolbar?.setTitle("")
        if (needMenu()) {
            setupMenuIcon(this, toolbar)
        } else {
            setupBackIcon(this, toolbar, getBackIconResourceId())
        }
        // The toolbar is installed as the action bar first, so the title-hiding call below applies
        // to this toolbar.
        toolbar?.run { setSupportActionBar(this) }
        toolbar?.apply {
            setNavigationOnClickListener {
                if (needMenu()) {
                    // With a drawer, the navigation icon opens it; without one, it goes back
                    // through onBackPressed, which closes an open drawer before leaving.
                    drawerLayout?.openDrawer(Gravity.LEFT)
                } else {
                    onBackPressed()
                }
            }
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        appBarLayout = viewToType(findViewById<View>(R.id.appbar))
    }

    @DrawableRes
    protected open fun getBackIconResourceId(): Int {
        return R.drawable.ic_arrow_back_white_24px
    }

    fun openNavDrawer(open: Boolean) {
        if(open){
            drawerLayout?.openDrawer(GravityCompat.START)
        }else{
            // Passing false closes the drawer without animation.
            drawerLayout?.closeDrawer(GravityCompat.START, false)
        }

    }

    /**
     * Passed to OneAppNavigator by the default buildNavigator; 0 is the value when a subclass does
     * not override it.
     */
    protected open fun getFragmentsContainerId(): Int {
        return 0
    }

    fun checkIfRefreshNeeded() {
        appRouter.recreateIfNeeded(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Component name plus current epoch milliseconds; if componentName is null the prefix is
        // the literal "null".
        id = (componentName?.toString() ?: "null") + Date().time
        appLifecycleListener.subscribe(this)
    }

    override fun setContentView(view: View?) {
        if (needMenu()) {
            val navBinding = ActivityNavigationBinding.inflate(layoutInflater)
            super.setContentView(navBinding.root)
            // The subclass view becomes a child of the drawer layout's frame container rather than
            // the window root.
            navBinding.frameContainer.addView(view)
            drawerLayout = navBinding.drawerLayoutMain
            val fragment =
                supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as? LeftMenuFragment
            fragment?.apply {
                attachDrawerLayout(drawerLayout)
            }

            flagStableFullScreen()
        } else {
            super.setContentView(view)
        }
        // Looked up only after the content is set, so the toolbar may come from either the
        // navigation layout or the subclass view.
        toolbar = viewToType(findViewById<Toolbar>(R.id.toolbar))
        setupToolbar()
        fab = findViewById(R.id.fab)
        fab?.run {
            // The fab starts invisible and is registered with askCRHelper; onDestroy calls
            // removeUnusedListeners on that helper.
            this.visibility = View.INVISIBLE
            this@BaseActivity.askCRHelper.addListener(this)
        }

    }


    override fun onStart() {
        super.onStart()
        setupToolbar()
        navMenuDisableResultListener = object : ResultListener {
            override fun onResult(transitionTag: Any?) {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT)
            }
        }
        navMenuEnableResultListener = object : ResultListener {
            override fun onResult(transitionTag: Any?) {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT)
            }
        }
        navMenuOpenResultListener = object : ResultListener {
            override fun onResult(transitionTag: Any?) {
                // The drawer opens only when it is not locked either way; if drawerLayout is null
                // the lock mode is null, so contains is false and the safe call does nothing.
                val lockModeList = listOf(
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    DrawerLayout.LOCK_MODE_LOCKED_OPEN
                )
                if (lockModeList.contains(drawerLayout?.getDrawerLockMode(Gravity.LEFT)).not()) {
                    drawerLayout?.openDrawer(Gravity.LEFT)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleared here and restored by setupToolbar in the next onStart.
        toolbar?.setNavigationOnClickListener(null)
        navMenuDisableResultListener = null
        navMenuEnableResultListener = null
        navMenuOpenResultListener = null
    }

    override fun onResume() {
        super.onResume()
        analytics.resumeAnalytics()
        appRouter.whereAmI = this::class
        checkIfRefreshNeeded()
        // The navigator is attached only between onResume and onPause, so navigation commands
        // reach this activity only while it is in the foreground.
        navigatorHolder.setNavigator(buildNavigator())
        // The lock-mode constants serve as keys; onStart runs before onResume, so the registered
        // listeners are the fresh ones.
        appRouter.setResultListener(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, navMenuDisableResultListener)
        appRouter.setResultListener(DrawerLayout.LOCK_MODE_UNLOCKED, navMenuEnableResultListener)
        appRouter.setResultListener(DrawerLayout.LOCK_MODE_LOCKED_OPEN, navMenuOpenResultListener)
        // Both conditions must hold; the flag is reset after showing, so the alert appears once
        // until the flag is set again.
        if (sharedPreferencesHelper.needToShowSavedWasDeletedMessage() && sharedPreferencesHelper.canIShowMessagesAfterJobs("ratings_update_job")){
            appRouter.showAlertMessage(R.string.message_title_sorry, R.string.message_saved_items_were_deleted)
            sharedPreferencesHelper.setSavedDeletedMessageDisplayIsNeeded(false)
        }
    }

    override fun onPause() {
        super.onPause()
        analytics.pauseAnalytics()
        navigatorHolder.removeNavigator()
        appRouter.removeResultListener(DrawerLayout.LOCK_MODE_UNLOCKED)
        appRouter.removeResultListener(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        appRouter.removeResultListener(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
    }

    protected open fun buildNavigator(): Navigator {
        return OneAppNavigator(this, getFragmentsContainerId())
    }

    protected open fun needMenu(): Boolean {
        return true
    }

    protected open fun needSearch(): Boolean {
        return true
    }

    /**
     * Expects fab to be attached to a ViewGroup; after this fab is null, so the safe calls on it
     * are skipped.
     */
    protected fun removeFab() {
        (fab?.parent as ViewGroup).removeView(fab)
        fab = null
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning false shows no options menu, which drops the search action for subclasses that
        // turn search off.
        if (!needSearch())
            return false
        menuInflater.inflate(R.menu.menu_main_actionbar, menu)
        spanMenuItems(menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_search -> {
                appRouter.navigateTo(Screen.Common.Search())
                true
            }
            else -> false
        }
    }


    override fun onBackPressed() {
        // Back first closes an open left drawer and only otherwise performs the normal back
        // action.
        if (!closeDrawer())
            super.onBackPressed()
    }

    /**
     * Returns true only when the left drawer was open and has just been closed; with no
     * drawerLayout it returns false.
     */
    fun closeDrawer(): Boolean {
        drawerLayout?.let {
            if (it.isDrawerOpen(Gravity.LEFT)) {
                it.closeDrawers(); return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        askCRHelper.removeUnusedListeners()
        val fragment =
            supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as? LeftMenuFragment
        fragment?.apply {
            detachDrawerLayout()
        }
    }

    override fun onSubscriptionExpired() {
        // Delegates to the listener interface's default doOnExpired, passing appRouter.
        super.doOnExpired(appRouter)
    }
}
