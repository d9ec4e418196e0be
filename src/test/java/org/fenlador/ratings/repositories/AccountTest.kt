package org.fenlador.ratings.repositories

import android.provider.Settings
import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.activities.SignInActivity
import org.fenlador.ratings.auth.CRAuthenticator
import org.fenlador.ratings.auth.CRAuthenticatorService
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.viewmodels.LeftMenuViewModel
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

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val koin get() = GlobalContext.get()

    private fun setPaid(login: String, paid: Boolean) {
        val connection = URL("http://127.0.0.1:8787/test/members/$login/paid").openConnection() as HttpURLConnection
        connection.requestMethod = if (paid) "POST" else "DELETE"
        assertEquals(200, connection.responseCode)
    }

    private fun signedIn(login: String, password: String): UserRepository {
        StandInServer.start()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        koin.get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        setPaid(login, true)
        return koin.get<UserRepository>().apply { signIn(login, password).blockingFirst() }.also { assertTrue(it.getUserSignedState()) }
    }

    /** J6: "Log out" in the drawer removes the member's account. */
    @Test
    fun signOutRemovesTheAccount() {
        val users = signedIn("grace@example.org", "Hopper-1906")
        val app = RuntimeEnvironment.getApplication()
        AccountManager.get(app)
        var done = false
        koin.get<LeftMenuViewModel>().signOut { done = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done)
        assertFalse(users.getUserSignedState())
    }

    /** J7: once the check interval has passed, a member whose subscription lapsed is no longer valid. */
    @Test
    fun lapsedSubscriptionFailsReverification() {
        val users = signedIn("ada@example.org", "Lovelace-1815")
        koin.get<SharedPreferencesHelper>().lastLoginUpdateDate = Date(0)
        setPaid("ada@example.org", false)
        assertEquals(false, users.isUserAuthorizationValid().blockingFirst())
    }

    /** J9: the system binds the authenticator; adding an account opens sign-in. */
    @Test
    fun authenticatorAddsAccountsThroughSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(CRAuthenticatorService::class.java).create().get()
                .onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))
        assertEquals("android.accounts.IAccountAuthenticator", binder?.interfaceDescriptor)
        val intent = CRAuthenticator(app).addAccount(null, app.getString(R.string.carlogin_account_type), null, null, null)
                .getParcelable<Intent>(AccountManager.KEY_INTENT)
        assertEquals(SignInActivity::class.java.name, intent?.component?.className)
    }
}
