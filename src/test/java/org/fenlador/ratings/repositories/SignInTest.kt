package org.fenlador.ratings.repositories

import org.robolectric.RuntimeEnvironment
import android.provider.Settings
import java.net.HttpURLConnection
import java.net.URL
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.auth.CRLoginException
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private fun markPaid(login: String) {
        val connection = URL("http://127.0.0.1:8787/test/members/$login/paid").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        assertEquals(200, connection.responseCode)
    }

    /** A wrong password is refused; a member whose subscription is not active is refused as expired; a paid one signs in. */
    @Test
    fun signInChecksCredentialsAndSubscription() {
        StandInServer.start()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        GlobalContext.get().get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        val users = GlobalContext.get().get<UserRepository>()
        assertEquals(CRLoginException.VERIFY_FAILURE,
                users.signIn("ada@example.org", "wrong").blockingFirst().exception?.errorCode)
        assertEquals(CRLoginException.VERIFY_FAILURE_EXPIRED_SUBSCRIPTION,
                users.signIn("ada@example.org", "Lovelace-1815").blockingFirst().exception?.errorCode)
        markPaid("grace@example.org")
        assertNull(users.signIn("grace@example.org", "Hopper-1906").blockingFirst().exception)
        assertEquals(true, users.getUserSignedState())
    }
}
