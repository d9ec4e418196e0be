package org.fenlador.ratings.fragments

import android.provider.Settings
import android.os.Looper
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.StartApp
import org.fenlador.ratings.activities.AskCrPromoActivity
import org.fenlador.ratings.activities.ProductsAllAtoZActivity
import org.fenlador.ratings.activities.ZendeskChatActivity
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.UserRepository
import com.zopim.android.sdk.api.ZopimChatApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 12: the drawer's Ask entry, shown as AskCRHelper decides, opens the Ask promo, which starts the chat. */
@RunWith(RobolectricTestRunner::class)
class LeftMenuAskTest {

    /**
     * Runs after each test so that later tests do not find the account still paid.
     */
    @After
    fun unpay() = StandInServer.setPaid("grace@example.org", false)

    /**
     * Runs every task queued on the paused main looper, such as menu updates and activity starts
     * posted by clicks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each read of `nextStartedActivity` removes that intent, so this drains every recorded start
     * in order. A later call sees only starts made after this one.
     */
    private fun started(): List<String?> = shadowOf(RuntimeEnvironment.getApplication()).let { app ->
        generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
    }

    /**
     * The order matters: the server starts, a fixed device id is set, the database and config
     * settle, and the account is marked paid before `signIn`, which blocks for its first emission.
     */
    private fun signedInAllAccess(): UserRepository {
        StandInServer.start()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        // `blockingLast` waits until the database and config streams both complete before anything
        // reads them.
        GlobalContext.get().get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        StandInServer.setPaid("grace@example.org", true)
        return GlobalContext.get().get<UserRepository>().apply { signIn("grace@example.org", "Hopper-1906").blockingFirst() }
    }

    @Test
    fun drawerShowsAskToAllAccessMembersOnly() {
        val users = signedInAllAccess()
        val activity = Robolectric.buildActivity(ProductsAllAtoZActivity::class.java).setup().get()
        idle()
        // The menu is taken from the drawer fragment's binding, so this is the same menu object
        // the app shows and updates.
        val menu = (activity.supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationViewTop.menu
        assertTrue(menu.findItem(R.id.menu_ask_cr).isVisible)
        android.accounts.AccountManager.get(RuntimeEnvironment.getApplication())
        // Signing out only posts the menu update, so the idle that follows must run before
        // visibility is checked again.
        users.signUserOut()
        idle()
        assertFalse(menu.findItem(R.id.menu_ask_cr).isVisible)
    }

    @Test
    fun askEntryOpensThePromoWhichStartsTheChat() {
        signedInAllAccess()
        val activity = Robolectric.buildActivity(ProductsAllAtoZActivity::class.java).setup().get()
        idle()
        (activity.supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationViewTop.menu.performIdentifierAction(R.id.menu_ask_cr, 0)
        idle()
        assertTrue(started().contains(AskCrPromoActivity::class.java.name))
        // Robolectric records started intents but does not launch them, so the promo screen is
        // built directly.
        val promo = Robolectric.buildActivity(AskCrPromoActivity::class.java).setup().get()
        val startChat = promo.findViewById<android.widget.TextView>(R.id.start_chat_text)!!
        assertEquals("Start chat", startChat.text.toString())
        startChat.performClick()
        idle()
        // `lastOrNull` is used because `started` drains every start made since the previous call,
        // and the chat must be the newest of them.
        assertEquals(ZendeskChatActivity::class.java.name, started().lastOrNull())
    }

    /** J34: the chat screen opens a session on the chat service for the signed-in member. */
    @Test
    fun chatOpensASessionForTheMember() {
        signedInAllAccess()
        val chat = Robolectric.buildActivity(ZendeskChatActivity::class.java).setup().get()
        idle()
        val field = chat.findViewById<android.widget.EditText>(R.id.input_field)!!
        assertEquals("Type a message", field.hint.toString())
        StartApp.touch(field); assertTrue("a finger focuses the chat field", field.isFocused)
        // `single()` also asserts that exactly one view carries the "Opening hours" content
        // description.
        ArrayList<android.view.View>().also { chat.window.decorView.findViewsWithText(it, "Opening hours", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().let { StartApp.touch(it); idle() }
        assertTrue("a finger on the info icon shows the opening hours", org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals("Grace", ZopimChatApi.getDataSource().profile?.displayName)
        // The floating button on the launcher screen is touched only after `settle` reports it
        // shown, because a touch on a hidden view would not reach it.
        StartApp.launcher().get().findViewById<android.view.View>(R.id.fab)!!.let { StartApp.settle { it.isShown }; StartApp.touch(it); idle() }
        assertEquals("a touch on the floating button reopens the chat", ZendeskChatActivity::class.java.name, started().lastOrNull())
    }
}
