/*
 * Answers the system AccountManager for the app's account type by filling Bundles with
 * AccountManager keys. addAccount returns an intent for the sign-in screen, getAuthToken hands
 * back a cached token or an error, and updateCredentials copies string options into the account's
 * user data. Editing properties, confirming credentials and token labels are not supported and
 * return null, and hasFeatures reports no features.
 */
package org.fenlador.ratings.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import org.fenlador.ratings.navigation.Screen

/**
 * The members' account type: a new account is made by signing in in the app, and updated
 * credentials are the user data the app stores on the account. A token is answered only when one is
 * stored on the account; the app itself stores none.
 */
class CRAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
                            requiredFeatures: Array<out String>?, options: Bundle?): Bundle =
            Bundle().apply {
                // The caller's response object travels in the intent, so the sign-in screen
                // receives it at launch.
                putParcelable(AccountManager.KEY_INTENT, Screen.Common.SignInActivity().getActivityIntent(context)
                        .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response))
            }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                              options: Bundle?): Bundle = Bundle().apply {
        // peekAuthToken reads only the account manager's cache and does not ask an authenticator,
        // so this method does not call back into itself.
        val token = account?.let { AccountManager.get(context).peekAuthToken(it, authTokenType) }
        if (account != null && token != null) {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        } else {
            // A null account and an account with no stored token both end here with the same
            // error.
            putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
            putString(AccountManager.KEY_ERROR_MESSAGE, "No auth token stored for this account")
        }
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    /**
     * Stores the string values of options as the account's user data.
     */
    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                                   options: Bundle?): Bundle? {
        // A null account returns null and stores nothing.
        account ?: return null
        val accountManager = AccountManager.get(context)
        // The caller's package name entry is skipped and non-String values are dropped; for
        // example, options {"a" to "x", "n" to 3} store only a = "x". Null options store nothing
        // but still return the account bundle.
        options?.keySet()?.filter { it != AccountManager.KEY_ANDROID_PACKAGE_NAME }?.forEach { key ->
            (options.get(key) as? String)?.let { accountManager.setUserData(account, key, it) }
        }
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
        }
    }

    /**
     * Answers false for any list of features, including an empty or null one.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
            Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
