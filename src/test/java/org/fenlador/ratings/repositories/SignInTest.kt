/*
 * Checks sign-in against StandInServer twice: once through UserRepository directly, and once by
 * driving Home's sign-in panel in a launched app. Each test starts the server and sets the secure
 * device id first, and the repository test also settles the database and config before it fetches
 * the repository. A paid flag is set only for the member who should pass and is cleared in a
 * finally block. Koin is stopped after each test.
 */
package org.fenlador.ratings.repositories

import org.robolectric.RuntimeEnvironment
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.StartApp
import org.fenlador.ratings.auth.CRLoginException
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @After
    fun tearDown() {
        // Stops the global Koin context so the next test's application does not find one still
        // running.
        stopKoin()
    }

    /** A wrong password is refused; a member whose subscription is not active is refused as expired; a paid one signs in. */
    @Test
    fun signInChecksCredentialsAndSubscription() {
        StandInServer.start()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        // settleConfig runs for each settleDatabase emission in turn, and blockingLast waits until
        // the combined stream completes.
        GlobalContext.get().get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        val users = GlobalContext.get().get<UserRepository>()
        // A failure comes back as a result whose exception carries the error code, not as a stream
        // error, so blockingFirst returns normally.
        assertEquals(CRLoginException.VERIFY_FAILURE,
                users.signIn("ada@example.org", "wrong").blockingFirst().exception?.errorCode)
        // The right password still fails while the member is unpaid, this time with the
        // expired-subscription code.
        assertEquals(CRLoginException.VERIFY_FAILURE_EXPIRED_SUBSCRIPTION,
                users.signIn("ada@example.org", "Lovelace-1815").blockingFirst().exception?.errorCode)
        StandInServer.setPaid("grace@example.org", true)
        // The finally block clears the paid flag even when an assertion fails, so this server
        // state does not carry into other tests.
        try {
            assertNull(users.signIn("grace@example.org", "Hopper-1906").blockingFirst().exception)
            assertEquals(true, users.getUserSignedState())
        } finally {
            StandInServer.setPaid("grace@example.org", false)
        }
    }

    /** J5 from Home's sign-in panel: a wrong password shows the invalid-credentials text; J8: the help line dials the number shown. */
    @Test
    fun wrongPasswordShowsInvalidCredentials() {
        StandInServer.start()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        val app = StartApp.launcher().get()
        assertTrue(StartApp.settle { app.findViewById<View>(R.id.sign_in_button)?.isShown == true })
        app.findViewById<View>(R.id.sign_in_button)!!.performClick()
        assertTrue(StartApp.settle { app.findViewById<View>(R.id.edit_password)?.isShown == true })
        assertEquals(app.getColor(R.color.colorPrimary), (app.findViewById<View>(R.id.toolbar)!!.background as? ColorDrawable)?.color)
        // The sign-in button starts disabled while both fields are empty.
        app.findViewById<TextView>(R.id.text_sign_in_button)!!.run { assertEquals(app.getString(R.string.sign_in), text.toString()); assertFalse(isEnabled) }
        app.findViewById<EditText>(R.id.edit_user_name)!!.setText("ada@example.org")
        app.findViewById<EditText>(R.id.edit_password)!!.setText("wrong")
        // The password field must mask its text.
        assertTrue(app.findViewById<EditText>(R.id.edit_password)!!.transformationMethod is PasswordTransformationMethod)
        app.findViewById<View>(R.id.text_sign_in_button)!!.performClick()
        // Waits for a dialog that is showing and whose window contains the invalid-credentials
        // text.
        assertTrue(StartApp.settle { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?.let { app.getString(R.string.invalid_credentials) in StartApp.visibleTexts(it) } == true })
        // The dialog shows exactly these three texts, in this order.
        assertEquals(listOf(R.string.invalid_credentials, R.string.cr_sign_in_call_us, R.string.cr_sign_in_try_again).map(app::getString), StartApp.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        // Dismissing the dialog leaves the main window, where the help number must be visible.
        ShadowDialog.getLatestDialog().dismiss()
        assertTrue(StartApp.visibleTexts(app.window.decorView).any { "+1-555-0100" in it })
        app.findViewById<View>(R.id.text_need_help)!!.performClick()
        // Tapping help must start an activity whose data is a tel URI for the number shown.
        assertEquals("tel:+1-555-0100", shadowOf(app).nextStartedActivity?.dataString)
    }
}
