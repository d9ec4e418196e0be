/*
 * Builds the app's left navigation drawer: a top and a bottom menu, filled from view-model item
 * lists, plus a header that switches between signed-in and signed-out layouts. Setup runs once
 * when the view is created. The top menu is rebuilt whenever the shared navigation screen changes,
 * and the header is rebuilt whenever the signed-in state changes. Menu clicks and header buttons
 * call the view models from inside closeDrawer, which runs the action and then closes the drawer
 * set by attachDrawerLayout. Titles get typeface and size spans, and some items get custom action
 * views.
 */
package org.fenlador.ratings.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import java.util.Locale
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.AppActivity
import org.fenlador.ratings.databinding.LayoutNavigationBinding
import org.fenlador.ratings.databinding.LayoutNavigationSignedInHeaderBinding
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.navigation.LeftMenuItem
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColorStateList as getColorStateListCompat
import org.fenlador.ratings.utils.isCurrentScreen
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.utils.TypefacesUtils
import org.fenlador.ratings.viewmodels.LeftMenuViewModel
import org.fenlador.ratings.viewmodels.MainFlowNavigationViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class LeftMenuFragment : Fragment(), DrawerLayout.DrawerListener {

    companion object {
        private const val TAG = "LeftMenuFragment"
    }

    /**
     * Cleared in onDestroyView, so every later access goes through safe calls and does nothing
     * once the view is gone.
     */
    var binding: LayoutNavigationBinding? = null
    /**
     * Holds the header view that onCreateView adds to the top navigation view; it is inflated on
     * its own rather than as part of binding.
     */
    private var headersBinding: LayoutNavigationSignedInHeaderBinding? = null

    /**
     * Scoped to the host activity, so its screen value is the same one other fragments of that
     * activity see; leftMenuViewModel below is scoped to this fragment only.
     */
    val mainFlowNavigationViewModel by sharedViewModel<MainFlowNavigationViewModel>()

    val leftMenuViewModel by viewModel<LeftMenuViewModel>()

    private val menuController: MenuController by inject()
    private val firebaseHelper: FirebaseHelper by inject()

    /**
     * Fixed value shown by customizeRecallTracker; with 100, the check there (100 > 99) always
     * picks the string resource rather than the digits.
     */
    private val countOfRecallTracker: Int = 100
    private val handler = Handler()

    private var currentDrawerLayout: DrawerLayout? = null

    /**
     * Built on first access from the context at that moment. Confirming runs signOut, and the
     * negative button has no listener.
     */
    private val signoutTooltip by lazy {
        context?.let {
            TooltipDialog.Builder(it)
                .prepareAlertTooltip()
                .setTitle(R.string.title_sign_out)
                .setMessage(R.string.message_sign_out_question)
                .enableCloseButton(false)
                .showConfirmButton(true, it.resources.getString(R.string.confirm)) { _, _ ->
                    signOut()
                }
                .showNegativeButton(true, it.resources.getString(R.string.cancel), null)
                .build()
        }
    }

    private val signoutInProgressTooltip by lazy {
        context?.let {
            TooltipDialog.Builder(it)
                .prepareProgressTooltip()
                .setMessage(getString(R.string.logging_out_dialog))
                .build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both bindings are inflated with attachToRoot false; the header only enters the hierarchy
        // through addHeaderView on the next lines.
        binding = LayoutNavigationBinding.inflate(inflater, container, false)
        headersBinding = LayoutNavigationSignedInHeaderBinding.inflate(inflater, container, false)
        binding?.navigationViewTop?.addHeaderView(headersBinding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigation()
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and start
        // again for a new view. Visibility is applied again because it can depend on the sign-in
        // state.
        leftMenuViewModel.userSignedIn.nonNullObserve(viewLifecycleOwner) {
            setupHeader()
            setAskCRVisible(leftMenuViewModel.isAskCRVisible())
        }
        // The top menu follows screen changes only when the host is AppActivity; under any other
        // host it keeps the items from setupNavigation.
        if (context is AppActivity) {
            mainFlowNavigationViewModel.screen.nonNullObserve(viewLifecycleOwner) {
                setupTopNavigationMenu()
            }
        }
    }

    private fun setAskCRVisible(visible: Boolean) {
        // findItem returns null when the item is absent, for example if the view model did not
        // list it, so this is then a no-op.
        binding?.navigationViewTop?.menu?.findItem(R.id.menu_ask_cr)?.isVisible = visible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        headersBinding = null
    }

    private fun setupNavigation() {
        setupTopNavigationMenu()
        setupBottomNavigationMenu()
        // Only the bottom view is styled here; setupTopNavigationMenu already styles the top one.
        customizeMenu(binding?.navigationView)
        setupHeader()
        customizeMenuItems()
    }

    private fun setupHeader() {
        if (leftMenuViewModel.isSignedIn()) {
            setupSignedInHeader(leftMenuViewModel.getUserName())
        } else {
            setupSignedOutHeader()
        }
    }

    private fun setupTopNavigationMenu() {
        // Clearing first keeps repeated calls from adding duplicate items. It also drops earlier
        // visibility and check state, which the next lines apply again.
        binding?.navigationViewTop?.menu?.clear()
        leftMenuViewModel.getItemsForTopMenu().forEach { item ->
            addToMenu(binding?.navigationViewTop?.menu, item)
        }
        // The recall item depends on a remote configuration flag read on each rebuild. It is
        // always added last, after the view model's items.
        if (firebaseHelper.configuration().recallTrackerEnabledAndroid) addToMenu(binding?.navigationViewTop?.menu, LeftMenuItem.RECALL)
        setAskCRVisible(leftMenuViewModel.isAskCRVisible())
        customizeMenu(binding?.navigationViewTop)
    }

    private fun setupBottomNavigationMenu() {
        binding?.navigationView?.menu?.clear()
        leftMenuViewModel.getItemsForBottomMenu().forEach { item ->
            addToMenu(binding?.navigationView?.menu, item)
        }
    }

    private fun addToMenu(menu: Menu?, item: LeftMenuItem) {
        context?.let { context ->
            val menuItem = menu?.add(item.groupId, item.id, 0, item.title ?: context.getString(item.titleId))?.apply {
                setOnMenuItemClickListener {
                    onItemClicked(item)
                }
            }
            // Marks the item as checked when it matches the screen currently held by the shared
            // view model.
            if (context.isCurrentScreen(item.screen::class, item.id, mainFlowNavigationViewModel.screen.value)) {
                checkMenuItem(item.id)
            }
            customizeItem(menuItem)
        }
    }

    /**
     * Always returns true, so the click is consumed even when nothing happens. Clicking the item
     * for the current screen neither navigates nor closes the drawer.
     */
    private fun onItemClicked(item: LeftMenuItem): Boolean {
        val current = mainFlowNavigationViewModel.screen.value
        context?.let { context ->
            if (!context.isCurrentScreen(item.screen::class, item.id, current)) {
                closeDrawer {
                    leftMenuViewModel.onLeftMenuItemClicked(
                        item.id,
                        item.title ?: this@LeftMenuFragment.context?.getString(item.titleId).orEmpty()
                    )
                    // HOME also tells the shared navigation view model, on top of the regular item
                    // callback.
                    if (item.id == LeftMenuItem.HOME.id) {
                        mainFlowNavigationViewModel.onBackToHomeNavigated()
                    }
                }
            }
        }
        return true
    }

    private fun setupSignedInHeader(userName: String) {
        headersBinding?.linearUserDataContainer?.doVisible()
        headersBinding?.linearSignedOutContainer?.doGone()
        headersBinding?.textUserName?.text = getString(R.string.username_scheme, userName)
        headersBinding?.textAvatarLetter?.let { textView ->
            val letter = if (userName.isBlank()) {
                ""
            } else {
                // Locale.ROOT keeps the casing the same in every device language. For example,
                // "anna" gives "A", and a blank name leaves the avatar empty.
                userName.first().toString().uppercase(Locale.ROOT)
            }
            textView.text = letter
        }
        headersBinding?.textLogOutButton?.let { textView ->
            val spaceString = SpannableString(textView.context.getString(R.string.menu_log_out))
            // The underline covers the whole string, from 0 to its length.
            spaceString.setSpan(UnderlineSpan(), 0, spaceString.length, 0)
            textView.text = spaceString
        }

        headersBinding?.textLogOutButton?.setOnClickListener {
            signoutTooltip?.show()
        }
    }

    private fun setupSignedOutHeader() {
        headersBinding?.linearUserDataContainer?.doGone()
        headersBinding?.linearSignedOutContainer?.doVisible()
        headersBinding?.textSignInButton?.setOnClickListener {
            menuController.close()
            closeDrawer {
                // Inside AppActivity, sign-in goes through the shared navigation view model; any
                // other host gets the separate activity-based callback.
                if (activity is AppActivity) {
                    leftMenuViewModel.onSignInClicked()
                    mainFlowNavigationViewModel.onSignInNavigated()
                } else {
                    leftMenuViewModel.onSignInWithActivityClicked()
                }
            }
        }
    }

    private fun customizeMenu(navigationView: NavigationView?) {
        // The styling runs 200 ms later on the handler's thread. It captures the NavigationView
        // passed in, not the binding, so it still runs on that view after onDestroyView.
        handler.postDelayed({
            navigationView?.itemIconTintList = null
            navigationView?.setItemTextColor(
                context?.let { getColorStateListCompat(it, R.color.menu_item_colors) }
            )
            // An elevation of 0 removes the shadow the menu would otherwise cast.
            navigationView?.elevation = 0f //remove menu shadow
        }, 200)
    }

    private fun closeDrawer(block: () -> Unit) {
        // The action runs before the drawer starts closing. DrawerLayout.closeDrawer(View) expects
        // this fragment's root view to be a drawer child of the attached layout.
        block.invoke()
        view?.let {
            currentDrawerLayout?.closeDrawer(it)
        }
    }

    fun attachDrawerLayout(drawerLayout: DrawerLayout?) {
        // Detaching first removes this listener from any earlier layout, so it is never registered
        // on two layouts. Passing null just detaches.
        detachDrawerLayout()
        currentDrawerLayout = drawerLayout
        currentDrawerLayout?.addDrawerListener(this)
    }

    fun detachDrawerLayout() {
        currentDrawerLayout?.removeDrawerListener(this)
        currentDrawerLayout = null
    }

    override fun onDrawerStateChanged(newState: Int) {
        LogHelper.d(TAG, "onDrawerStateChanged:" + stateToString(newState))
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        LogHelper.d(TAG, "onDrawerSlide")
    }

    override fun onDrawerClosed(drawerView: View) {
        LogHelper.d(TAG, "onDrawerClosed")
    }

    override fun onDrawerOpened(drawerView: View) {
        LogHelper.d(TAG, "onDrawerOpened")
    }

    private fun checkMenuItem(id: Int) {
        // Checks the id in both menus, since an id may live in either; a missing id is ignored.
        binding?.navigationView?.menu?.findItem(id)?.isChecked = true
        binding?.navigationViewTop?.menu?.findItem(id)?.isChecked = true
    }

    private fun customizeMenuItems() {
        // Only the first matching screen is checked. If none matches, no item is checked here.
        context?.let { context ->
            if (context.isCurrentScreen(Screen.Common.Saved::class)) {
                checkMenuItem(R.id.menu_saved)
            } else if (context.isCurrentScreen(Screen.Common.LastViewed::class)) {
                checkMenuItem(R.id.menu_recent)
            } else if (context.isCurrentScreen(Screen.Ratings.Brands::class)) {
                checkMenuItem(R.id.menu_brand)
            } else if (context.isCurrentScreen(Screen.Common.About::class)) {
                checkMenuItem(R.id.menu_about)
            }
        }
        // Restyles every item already in the top menu, the recall item included.
        val count = binding?.navigationViewTop?.menu?.size() ?: 0
        for (i in 0 until count) {
            customizeItem(binding?.navigationViewTop?.menu?.getItem(i))
        }
    }

    private fun customizeItem(item: MenuItem?) {
        item?.let {
            // Items whose id is not listed get the regular typeface. The ids listed here get bold
            // type, an action view or a counter.
            when (it.itemId) {
                R.id.menu_recall -> {
                    customizeRecallTracker(it)
                }
                R.id.menu_ask_cr -> {
                    customizeAskCr(it)
                }
                R.id.menu_all_a_z -> {
                    customizeAllAZ(it)
                }
                R.id.menu_home -> {
                    customizeHome(it)
                }
                else -> {
                    customizeCommonMenuItem(it)
                }
            }
        }
    }

    private fun customizeCommonMenuItem(it: MenuItem) {
        // Both spans cover the whole title. The size comes from a dimension resource in pixels, so
        // it does not follow the title's own text size.
        val mNewTitle = SpannableString(it.title)
        mNewTitle.setSpan(
            CustomTypefaceSpan(
                TypefacesUtils.getTypefaceBySelectorValue(
                    context,
                    TypefacesUtils.TypefaceCode.AVERTA_REGULAR
                )
            ), 0, mNewTitle.length, 0
        )
        mNewTitle.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.menu_text_size)),
            0,
            mNewTitle.length,
            0
        )
        it.title = mNewTitle
    }

    private fun customizeAskCr(it: MenuItem) {
        customizeCommonMenuItem(it)
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // Inflated with no parent, so the layout's root layout parameters are not applied.
        it.actionView = inflater?.inflate(R.layout.menu_layout_ask_cr, null)
    }

    private fun customizeAllAZ(it: MenuItem) {
        val mNewTitle = SpannableString(it.title)
        mNewTitle.setSpan(
            CustomTypefaceSpan(
                TypefacesUtils.getTypefaceBySelectorValue(
                    context,
                    TypefacesUtils.TypefaceCode.AVERTA_BOLD
                )
            ), 0, mNewTitle.length, 0
        )
        mNewTitle.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.menu_text_size)),
            0,
            mNewTitle.length,
            0
        )
        it.title = mNewTitle
    }

    private fun customizeHome(it: MenuItem) {
        val mNewTitle = SpannableString(it.title)
        mNewTitle.setSpan(
            CustomTypefaceSpan(
                TypefacesUtils.getTypefaceBySelectorValue(
                    context,
                    TypefacesUtils.TypefaceCode.AVERTA_BOLD
                )
            ), 0, mNewTitle.length, 0
        )
        mNewTitle.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.menu_text_size)),
            0,
            mNewTitle.length,
            0
        )
        it.title = mNewTitle
    }

    private fun customizeRecallTracker(it: MenuItem) {
        // A new counter view is inflated on every call and replaces the old one. The lookup below
        // then finds it through the top menu by id.
        it.actionView =
            LayoutInflater.from(context).inflate(R.layout.recall_counter_view, null)
        binding?.navigationViewTop?.menu?.findItem(R.id.menu_recall)?.actionView?.findViewById<TextView>(
            R.id.recall_counter_text
        )?.let {
            it.text =
                if (countOfRecallTracker > 99) {
                    context?.getString(R.string.app_navigation_view_more_99_recals)
                } else {
                    countOfRecallTracker.toString()
                }
        }
        // The counter is filled before the title is styled, so it does not depend on the title
        // spans.
        customizeCommonMenuItem(it)
    }

    private fun signOut() {
        // The progress dialog stays up until the view model calls back; the header then switches
        // to its signed-out form without waiting for the userSignedIn observer.
        signoutInProgressTooltip?.show()
        leftMenuViewModel.signOut {
            signoutInProgressTooltip?.dismiss()
            setupSignedOutHeader()
        }
    }

    override fun onStart() {
        super.onStart()
        leftMenuViewModel.isSignedIn()
    }

    private fun stateToString(state: Int): String {
        // 0, 1 and 2 are DrawerLayout's STATE_IDLE, STATE_DRAGGING and STATE_SETTLING values;
        // anything else is logged as "Unknown".
        return when (state) {
            0 -> "STATE_IDLE"
            1 -> "STATE_DRAGGING"
            2 -> "STATE_SETTLING"
            else -> "Unknown"
        }
    }
}
