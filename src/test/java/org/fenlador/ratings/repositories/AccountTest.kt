package org.fenlador.ratings.repositories

import android.Manifest
import android.provider.Settings
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import java.util.Date
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.StartApp
import org.fenlador.ratings.activities.SignInActivity
import org.fenlador.ratings.auth.CRAuthenticator
import org.fenlador.ratings.auth.CRAuthenticatorService
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.viewmodels.LeftMenuViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val koin get() = GlobalContext.get()
    private val paid = mutableListOf<String>()

    @After
    fun tearDown() {
        paid.forEach { StandInServer.setPaid(it, false) }
        stopKoin()
    }

    private fun signedIn(login: String, password: String): UserRepository {
        StandInServer.start()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        koin.get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        StandInServer.setPaid(login, true)
        paid += login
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

    /**
     * J7: once the check interval has passed, a member whose subscription lapsed is signed out as the app comes to the
     * front, and sign-in opens. Robolectric installs no manifest providers in tests, so the test installs the manifest's
     * start-up provider, as Android does for the process.
     */
    @Test
    fun lapsedMemberIsSignedOutWhenTheAppStarts() {
        val users = signedIn("ada@example.org", "Lovelace-1815")
        koin.get<SharedPreferencesHelper>().lastLoginUpdateDate = Date(0)
        StandInServer.setPaid("ada@example.org", false)
        StartApp.installStartupProvider()
        val launcher = StartApp.launcher()
        assertTrue(StartApp.settle { !users.getUserSignedState() && shadowOf(launcher.get()).peekNextStartedActivity() != null })
        assertEquals(SignInActivity::class.java.name, shadowOf(launcher.get()).nextStartedActivity.component?.className)
        // The process lifecycle is one per JVM and holds the listeners of earlier tests' applications too: their checks
        // (and the one 3 s after the start) answer within this test, and the process goes to the back.
        launcher.pause().stop()
        StartApp.settle(40) { false }
    }

    /** J9: the system binds the authenticator; adding an account opens sign-in; a token request is answered, with the stored token or an error. */
    @Test
    fun authenticatorAddsAccountsThroughSignInAndAnswersTokenRequests() {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(CRAuthenticatorService::class.java).create().get()
                .onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))
        assertEquals("android.accounts.IAccountAuthenticator", binder?.interfaceDescriptor)
        val intent = CRAuthenticator(app).addAccount(null, app.getString(R.string.carlogin_account_type), null, null, null)
                .getParcelable<Intent>(AccountManager.KEY_INTENT)
        assertEquals(SignInActivity::class.java.name, intent?.component?.className)

        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        val account = Account("Grace", app.getString(R.string.carlogin_account_type))
        AccountManager.get(app).addAccountExplicitly(account, null, null)
        val answers = mutableListOf<Bundle>()
        val response = object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(result: Bundle) { answers += result }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) { answers += Bundle() }
        }
        val authenticator = IAccountAuthenticator.Stub.asInterface(binder)
        authenticator.getAuthToken(response, account, "member", Bundle())
        AccountManager.get(app).setAuthToken(account, "member", "token-1")
        authenticator.getAuthToken(response, account, "member", Bundle())
        assertEquals(listOf(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, 0), answers.map { it.getInt(AccountManager.KEY_ERROR_CODE) })
        assertEquals(listOf(null, "token-1"), answers.map { it.getString(AccountManager.KEY_AUTHTOKEN) })
    }
}
