/*
 * Hosts the AskCR chat on top of the chat SDK's activity, and ties it to the app's injected
 * helper, router, navigator holder and analytics. onCreate builds a new chat from askCRHelper's
 * session config, or resumes the existing one when that config is already inited, then stores this
 * activity with appRouter. A global-layout listener waits for the SDK's message list and adds the
 * AskCR decorations to it. onResume and onPause attach and detach this screen's navigator, onStart
 * and onStop pair the connection listeners, and onDestroy disconnects the chat.
 */
package org.fenlador.ratings.activities

import android.app.NotificationManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zopim.android.sdk.api.Chat
import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.prechat.ZopimChatActivity
import org.fenlador.ratings.R
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.OneAppZendeskNavigator
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.ui.decorations.AskCRAgentNameDecoration
import org.fenlador.ratings.ui.decorations.AskCRCommentDialogDecoration
import org.fenlador.ratings.ui.decorations.AskCRUrlsDecoration
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.utils.buildVersionIsOneOfThese
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent
import org.koin.core.qualifier.StringQualifier
import ru.terrakok.cicerone.NavigatorHolder

class ZendeskChatActivity : ZopimChatActivity(), KoinComponent {

    /**
     * Dependencies are resolved through Koin on first use, so nothing is fetched before a
     * lifecycle method needs it.
     */
    private val askCRHelper: AskCRHelper by lazy {
        inject<AskCRHelper>().value
    }

    /**
     * This is the holder bound under the "app_navigator" qualifier; onResume sets this screen's
     * navigator on it and onPause removes it again.
     */
    private val navigatorHolder: NavigatorHolder by lazy {
        inject<NavigatorHolder>(StringQualifier("app_navigator")).value
    }
    private val analytics: Analytics by lazy {
        inject<Analytics>().value
    }
    private val appRouter: AppRouter by lazy {
        inject<AppRouter>().value
    }

    /**
     * Assigned in onCreate, either from a freshly built session or from ZopimChat.resume, and
     * disconnected in onDestroy.
     */
    private var chat: Chat? = null

    /**
     * Stays null until the layout listener first finds the SDK's list; the null check stops the
     * decorations being added twice.
     */
    private var chatRecyclerView: RecyclerView? = null

    /**
     * Intent extra keys read by trackChatInitialized.
     */
    companion object {
        const val KEY_LAUNCHED_FROM = "launched_from"
        const val KEY_TAXONOMY_NAME = "taxonomy_name"
        const val KEY_PRODUCT_NAME = "product_name"
    }

    /**
     * Must be assigned in onCreate before removeOnGlobalLayoutListener runs, otherwise reading it
     * throws.
     */
    lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.ask_cr_text)

        // The SDK's recycler view may not exist yet at this point, so the lookup is retried on
        // each layout pass until it returns a view; the listener then unregisters itself.
        listener = ViewTreeObserver.OnGlobalLayoutListener {
            if (chatRecyclerView == null) {
                chatRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                    addItemDecoration(AskCRAgentNameDecoration())
                    addItemDecoration(AskCRUrlsDecoration())
                    addItemDecoration(AskCRCommentDialogDecoration())
                    removeOnGlobalLayoutListener()
                }
            }
        }
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        disableAutoFill()
        askCRHelper.notifyAskCrChatStarted()
        removeNotifications()
        // On a first entry, visitor info is set and a new session is built; once the config is
        // inited, later entries resume that chat instead of starting another.
        if (!askCRHelper.isSessionConfigInited()) {
            askCRHelper.apply {
                setVisitorInfo()
                chat = getSessionConfig().build(this@ZendeskChatActivity)
            }
        } else {
            chat = ZopimChat.resume(this@ZendeskChatActivity)
        }
        appRouter.storeChat(this@ZendeskChatActivity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The router's reference to this chat is dropped unless the helper still reports a connection
     * in progress. When this activity is the task root, back goes to the app home instead of
     * leaving the app.
     */
    override fun onBackPressed() {
        if (!askCRHelper.isConnecting) {
            appRouter.weakChat.clear()
        }
        if (isTaskRoot) {
            appRouter.navigateTo(Screen.Ratings.AppHome(clearBackStack = false))
            finish()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * A missing launched_from is sent as the string "null", while taxonomy and product names pass
     * through as null. Nothing is sent when the intent has no extras.
     */
    private fun trackChatInitialized() {
        intent?.let {
            it.extras?.let { extras ->
                analytics.askCRChatInitiated(
                    fromLocation = extras.getString(KEY_LAUNCHED_FROM) ?: "null",
                    taxonomyName = extras.getString(KEY_TAXONOMY_NAME),
                    productName = extras.getString(KEY_PRODUCT_NAME)
                )
            }
        }
    }

    private fun disableAutoFill() {
        // When the helper matches 26, autofill is turned off for the decor view and all its
        // descendants.
        if (buildVersionIsOneOfThese(26))
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    /**
     * Takes a View so it can act as a click handler; shows askCRHelper's opening hours in a
     * cancelable tooltip.
     */
    fun showOperatingHours(view: View) {
        TooltipDialog.Builder(this)
            .prepareMessageTooltip()
            .setCancelable(true)
            .showConfirmButton(true, getString(R.string.ok_got_it), null)
            .setMessage(askCRHelper.getOpenHours())
            .build()?.show()
    }

    /**
     * Called both by the layout listener after it decorates the list and again from onDestroy.
     */
    fun removeOnGlobalLayoutListener() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    override fun onChatInitialized() {
        super.onChatInitialized()
        trackChatInitialized()
    }

    override fun onChatEnded() {
        super.onChatEnded()
        askCRHelper.notifyAskCrChatEnded()
        LogHelper.d("ask_cr", "on chat ended")
    }

    /**
     * Since the user is now looking at the chat, the unread count is reset to 0 and notifications
     * are cleared.
     */
    override fun onResume() {
        super.onResume()
        appRouter.whereAmI = ZendeskChatActivity::class
        navigatorHolder.setNavigator(OneAppZendeskNavigator(this@ZendeskChatActivity))
        askCRHelper.notifyAskCrCountChanged(0)
        askCRHelper.clearNotifications(this@ZendeskChatActivity)
    }

    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
    }

    override fun onStart() {
        super.onStart()
        askCRHelper.startConnectionListeners()
        analytics.askCrResumedToChat()
    }

    override fun onStop() {
        super.onStop()
        askCRHelper.stopConnectionListeners()
        analytics.askCrNavigatedAwayFromChat()
        LogHelper.d("ask_cr", "on stop")
    }

    override fun onDestroy() {
        super.onDestroy()
        removeOnGlobalLayoutListener()
        chat?.disconnect()
    }

    /**
     * Cancels the AskCR notification by its resource id. Any exception is swallowed, so onCreate
     * carries on.
     */
    private fun removeNotifications() {
        try {
            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(resources.getInteger(R.integer.ask_cr_notification_id))
        } catch (e: Exception) {}
    }

}
