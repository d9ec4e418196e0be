/*
 * Exposes the signed-in user's account data held by AccountManager and turns stored access-level
 * strings into AccessLevel values. Sign-in and periodic re-verification both go through
 * AuthorizationRepository. A non-expired response updates the account and stamps
 * lastLoginUpdateDate in shared preferences, and isAuthorizationExpired measures the
 * Firebase-configured interval from that stamp. Sign-in outcomes reach observers through two
 * relays, fed by signUserOut, success and failure.
 */
package org.fenlador.ratings.repositories

import android.content.Context
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.fenlador.ratings.auth.CRLoginException
import org.fenlador.ratings.helpers.AccessLevel
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.retrofit.core.CRUserAuthResponse
import org.fenlador.ratings.utils.AccountManager
import org.joda.time.DateTime
import org.joda.time.Days

class UserRepository(private val context: Context,
                     private val firebaseHelper: FirebaseHelper,
                     private val accountManager: AccountManager,
                     private val authorizationRepository: AuthorizationRepository,
                     private val sharedPreferencesHelper: SharedPreferencesHelper) {

    /**
     * A PublishRelay delivers only the values accepted after a subscriber attaches, so the value
     * pushed in init reaches only subscribers that exist at that moment.
     */
    private val signedStateRelay: PublishRelay<Boolean> = PublishRelay.create()
    private val signedInErrorRelay: PublishRelay<CRLoginException> = PublishRelay.create()
    val signedState: Observable<Boolean> = signedStateRelay
    val signedInError: Observable<CRLoginException> = signedInErrorRelay

    init {
        signedStateRelay.accept(getUserSignedState())
    }

    fun getUserERightsID() = getUserERightsID(context)

    /**
     * When context is null this returns the literal text "null" rather than a null value.
     */
    fun getUserERightsID(context: Context?) = context?.let { accountManager.getERightId(it) } ?: "null"

    /**
     * Matching ignores case. A stored "all_access" matches ALL_ACCESS, while a missing or
     * unrecognised value gives UNKNOWN.
     */
    fun getUserAccessLevel(): AccessLevel {
        val userAccessLevel = accountManager.getUserAccessLevel(context)?.lowercase(Locale.ROOT)
        return AccessLevel.values().find {
            it.name.lowercase(Locale.ROOT) == userAccessLevel
        } ?: AccessLevel.UNKNOWN
    }

    fun getUserAccessLevelString() = accountManager.getUserAccessLevel(context)

    fun getUserTierValue(): AccessLevel {
        val userTierValue = accountManager.getUserTierValue(context)?.lowercase(Locale.ROOT)
        return AccessLevel.values().find {
            it.name.lowercase(Locale.ROOT) == userTierValue
        } ?: AccessLevel.UNKNOWN
    }

    /**
     * True for ALL_ACCESS or BUNDLE access, or for a BUNDLE tier even when the access level itself
     * is BASIC.
     */
    fun isAllAccessUser() = getUserAccessLevel().let { accessLevel ->
        (accessLevel == AccessLevel.ALL_ACCESS ||
                accessLevel == AccessLevel.BUNDLE ||
                getUserTierValue() == AccessLevel.BUNDLE)
    }
    fun isBasicUser() = getUserAccessLevel() == AccessLevel.BASIC
    /**
     * UNKNOWN counts as not basic here.
     */
    private fun isNotBasicAccessUser() = getUserAccessLevel() != AccessLevel.BASIC

    fun isSignedInNotBasicUser() = isSignedIn() && isNotBasicAccessUser()
    fun isSignedIn() = accountManager.isUserExist(context)
    fun getUserSignedState() = accountManager.isUserExist(context)

    /**
     * The elvis covers a signed-in account whose name is null, so callers always get a non-null
     * string.
     */
    fun getUserDisplayName() = (if (isSignedIn()) accountManager.getAccountName(context) else "")
        ?: ""

    fun getUserName(): String? = accountManager.getUsername(context)

    fun getUserPassword(): String? = accountManager.getUserPassword(context)

    fun getEcqid(): String? = accountManager.getEcqid(context)

    /**
     * The caller's block runs before the account is removed. The false state is emitted from
     * AccountManager's completion callback, not directly here.
     */
    fun signUserOut(block: () -> Unit = {}) {
        block.invoke()
        accountManager.signUserOut(context) { signedStateRelay.accept(false) }
    }

    /**
     * An exception thrown from a relay subscriber is logged and swallowed, so it does not
     * propagate to the caller.
     */
    fun success() {
        try {
            signedStateRelay.accept(true)
        } catch (e: Exception) {
            LogHelper.d("user", "success relay inside")
            e.printStackTrace()
        }
    }

    fun failure(exception: CRLoginException) {
        signedInErrorRelay.accept(exception)
    }

    /**
     * When verification is not due, this emits true at once without any network call.
     */
    fun isUserAuthorizationValid(): Observable<Boolean> = if (isAuthorizationExpired(
                context,
                firebaseHelper.configuration().masterLogin,
                firebaseHelper.configuration().loginCheckDaysInterval)
    ) {
        verifyAuthorization(context)
    } else {
        Observable.just(true)
    }

    /**
     * Returns false when no user is stored or when masterLogin is on. Otherwise, if the last
     * update was 10 days ago and the interval is 7, then 10 >= 7 makes it expired. Because the gap
     * is taken with abs, a stamp in the future also counts by its distance.
     */
    fun isAuthorizationExpired(context: Context, debugIsOn: Boolean, daysBetweenVerifications: Int): Boolean {

        accountManager.getCurrentUser(context)?.let { userSignInResponse ->

            if (debugIsOn) {
                // skip verification
                return false
            }

            // check interval exceeded since the last verification, or the stored response is expired
            val dayDiff = Math.abs(Days.daysBetween(DateTime(sharedPreferencesHelper.lastLoginUpdateDate), DateTime()).days)
            return (dayDiff >= daysBetweenVerifications) || userSignInResponse.isExpired()
        }

        return false
    }

    /**
     * A missing username or password is sent as an empty string. The debounce delays each emission
     * until 5 seconds pass with no newer one.
     */
    fun verifyAuthorization(context: Context) = authorizationRepository
            .signIn(accountManager.getUsername(context) ?: "",
                    accountManager.getUserPassword(context) ?: "")
            .debounce(5000L, TimeUnit.MILLISECONDS)
            .map { userSignInResponse ->
                if (userSignInResponse.exception != null &&
                    userSignInResponse.exception!!.errorCode == CRLoginException.VERIFY_NETWORK_ERROR) {
                    // ignore
                } else if (userSignInResponse.exception != null) {
                    userSignInResponse.exception!!.errorCode == CRLoginException.VERIFY_SERVER_ERROR
                }
                // An expired response yields false and leaves the stored account and its timestamp
                // untouched.
                if (userSignInResponse.isExpired()) {
                    false
                } else {
                    accountManager.updateAccount(context, userSignInResponse)
                    // The timestamp is written only after the account update, which restarts the
                    // verification interval.
                    sharedPreferencesHelper.lastLoginUpdateDate = DateTime.now().toDate()
                    true
                }
            }
            .onErrorReturn {
                it.printStackTrace()
                failure(CRLoginException(CRLoginException.VERIFY_FAILURE))
                true
            }

    /**
     * Errors never reach subscribers. Each failure comes back as a response whose exception field
     * is set.
     */
    fun signIn(userName: String, password: String) = authorizationRepository
            .signIn(userName, password)
            .map { crUserAuthResponse ->
                crUserAuthResponse.apply {
                    if (exception == null) {
                        if (crUserAuthResponse.isExpired()) {
                            // An expired subscription is flagged on the response and no account is
                            // created.
                            exception = CRLoginException(CRLoginException.VERIFY_FAILURE_EXPIRED_SUBSCRIPTION)
                        } else {
                            accountManager.createAccount(this)
                            sharedPreferencesHelper.lastLoginUpdateDate = DateTime.now().toDate()
                        }
                    }
                }
            }
            .onErrorReturn {
                // The original error message is carried into the new CRLoginException.
                CRUserAuthResponse().apply {
                    exception = CRLoginException(CRLoginException.VERIFY_FAILURE, it.message)
                }
            }
}
