/*
 * Keeps one signed-in user in the Android account store under the app's account type, saving
 * login, password and a JSON copy of the user as encrypted user data. createAccount and
 * updateAccount build that data through getBundleForUser, which encrypts each value with encrypt;
 * readers find the account with getCurrentAccount and rebuild the user with getCurrentUser, which
 * decrypts and parses the JSON. encrypt and decrypt derive the same password-based key and salt it
 * with the device's ANDROID_ID, so stored values decrypt only where that ID is unchanged.
 */
package org.fenlador.ratings.utils

import android.accounts.Account
import android.accounts.AccountManagerCallback
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

import org.fenlador.ratings.R
import org.fenlador.ratings.retrofit.core.CRUserAuthResponse

class AccountManager(val appContext: Context) {
    companion object {
        private const val KEY_USER_DATA_LOGIN = "key_login"
        private const val KEY_USER_DATA_PASSWORD = "key_pass"
        private const val KEY_USER_DATA_JSON = "key_json"
        val UTF8 = "utf-8"
        private val SEKRIT = "REPLACE_WITH_SECRET".toCharArray()
    }

    /**
     * Returns false for a null member, otherwise the result of addAccountExplicitly, which is
     * false when an account with the same name and type already exists. The name is the user's
     * first name, or empty when it is missing, and no account password is set because the
     * credentials live in the user data.
     */
    fun createAccount(member: CRUserAuthResponse?): Boolean {
        member?.let {
            val accountManager = android.accounts.AccountManager.get(appContext)
            val account = Account(
                it.user?.firstName.orEmpty(), appContext.getString(R.string.carlogin_account_type)
            )
            return accountManager.addAccountExplicitly(
                account, null, getBundleForUser(it)
            )

        }
        return false
    }

    /**
     * Null input encrypts an empty byte array, so null and "" give the same output, and any
     * exception from key derivation, cipher setup or encoding makes the result null instead of
     * propagating. The algorithm name comes from a string resource and serves both the key factory
     * and the cipher, with 20 iterations.
     */
    fun encrypt(value: String?): String? { //Encrypt for account manager storage
        return try {
            val alnumsalt = Settings.Secure.getString(
                appContext.contentResolver, Settings.Secure.ANDROID_ID
            ).toByteArray(charset(UTF8))
            val pbeKeySpec = PBEKeySpec(SEKRIT)
            val keyFac =
                SecretKeyFactory.getInstance(appContext.getString(R.string.secret))
            val secretKey = keyFac.generateSecret(pbeKeySpec)
            val pbeCipher =
                Cipher.getInstance(appContext.getString(R.string.secret))

            pbeCipher.init(
                Cipher.ENCRYPT_MODE,
                secretKey,
                PBEParameterSpec(alnumsalt, 20)
            )
            // NO_WRAP keeps the Base64 text on one line.
            val returnData = Base64.encode(
                pbeCipher.doFinal(value?.toByteArray(charset(UTF8)) ?: ByteArray(0)),
                Base64.NO_WRAP
            )
            String(returnData, Charset.forName(UTF8))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Must use exactly the key, salt, iteration count and algorithm of encrypt, because any
     * mismatch makes doFinal throw, which returns null. Null input passes an empty array to
     * doFinal.
     */
    fun decrypt(value: String?): String? { //Decrypt for account manager storage
        return try {
            val alnumsalt = Settings.Secure.getString(
                appContext.contentResolver, Settings.Secure.ANDROID_ID
            ).toByteArray(charset(UTF8))
            val pbeKeySpec = PBEKeySpec(SEKRIT)
            val keyFac =
                SecretKeyFactory.getInstance(appContext.getString(R.string.secret))
            val secretKey = keyFac.generateSecret(pbeKeySpec)
            val pbeCipher =
                Cipher.getInstance(appContext.getString(R.string.secret))
            pbeCipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                PBEParameterSpec(alnumsalt, 20)
            )
            // Flag 0 is Base64 DEFAULT, which also reads the NO_WRAP output of encrypt.
            val decodeValue = value?.let { Base64.decode(it, 0) } ?: ByteArray(0)
            val returnData = pbeCipher.doFinal(decodeValue)
            String(returnData, Charset.forName(UTF8))
        } catch (e: Exception) {
            null

        }
    }

    /**
     * Only the first account of the type is used.
     */
    private fun getCurrentAccount(context: Context): Account? {
        return android.accounts.AccountManager.get(context).getAccountsByType(
            context.getString(R.string.carlogin_account_type)
        ).firstOrNull()
    }

    /**
     * Returns null when there is no account, no stored JSON, decryption fails or the JSON is
     * malformed. Malformed JSON also requests removal of the account with no callback, so later
     * calls stop finding it once removal completes.
     */
    fun getCurrentUser(context: Context): CRUserAuthResponse? {
        val accountManager = android.accounts.AccountManager.get(context)
        val account = getCurrentAccount(context) ?: return null
        val userData = accountManager.getUserData(account, KEY_USER_DATA_JSON)
        var user = userData?.let { decrypt(it) }?.let {
            try {
                Gson().fromJson<CRUserAuthResponse>(it,
                    object : TypeToken<CRUserAuthResponse>() {}.type)
            } catch (e: JsonParseException) {
                // invalid format of user json
                accountManager.removeAccount(account, null, null, null)
                null
            }
        }
        return user
    }

    fun isUserExist(context: Context): Boolean {
        return getCurrentUser(context) != null
    }

    /**
     * These getters read and decrypt the stored user twice, once for the value and once through
     * isUserExist, and give null unless the user still parses.
     */
    fun getAccountName(context: Context): String? {
        val name = getCurrentAccount(context)?.name
        return if (isUserExist(context)) name else null
    }

    fun getERightId(context: Context): String? {
        val erightId = getCurrentUser(context)?.user?.ecqid
        return if (isUserExist(context)) erightId else null
    }

    fun getUsername(context: Context): String? {
        val login = getCurrentUser(context)?.itsLogin
        return if (isUserExist(context)) login else null
    }

    /**
     * The password is read from its own user data entry because getBundleForUser clears it from
     * the user before the JSON is written.
     */
    fun getUserPassword(context: Context): String? {
        var password: String? = null
        if(isUserExist(context)) {
            val accountManager = android.accounts.AccountManager.get(context)
            val account = getCurrentAccount(context) ?: return null
            password = decrypt(accountManager.getUserData(account, KEY_USER_DATA_PASSWORD))
        }
        return password
    }

    fun getUserAccessLevel(context: Context): String? {
        val accessLevel = getCurrentUser(context)?.user?.accessLevel
        return if (isUserExist(context)) accessLevel else null
    }

    fun getEcqid(context: Context): String? {
        val ecqid = getCurrentUser(context)?.user?.ecqid
        return if (isUserExist(context)) ecqid else null
    }

    fun getUserTierValue(context: Context): String? {
        val tier = getCurrentUser(context)?.user?.tier
        return if (isUserExist(context)) tier else null
    }

    /**
     * Removal is asynchronous and the callback receives its result, but without a current account
     * nothing is called.
     */
    fun signUserOut(context: Context, callback: AccountManagerCallback<Bundle>? = null) {
        getCurrentAccount(context)?.also {
            android.accounts.AccountManager.get(context).removeAccount(
                it, null, callback, null
            )
        }
    }

    /**
     * Passes the encrypted bundle as the options of updateCredentials, with an empty token type
     * and no activity, callback or handler.
     */
    fun updateAccount(context: Context, user: CRUserAuthResponse) {
        val accountManager = android.accounts.AccountManager.get(context)
        accountManager.updateCredentials(
            Account(
                user.user?.firstName.orEmpty(), appContext.getString(R.string.carlogin_account_type)
            ), "", getBundleForUser(user), null, null, null
        )
    }

    /**
     * Mutates the given user: login and password are encrypted first and only then cleared, so the
     * serialized JSON leaves them out and the caller's object loses them.
     */
    private fun getBundleForUser(user: CRUserAuthResponse): Bundle {
        return Bundle().apply {
            putString(KEY_USER_DATA_LOGIN, encrypt(user.itsLogin))
            putString(KEY_USER_DATA_PASSWORD, encrypt(user.itsPassword))
            user.itsLogin = null
            user.itsPassword = null
            putString(KEY_USER_DATA_JSON, encrypt(Gson().toJson(user)))
        }
    }
}
