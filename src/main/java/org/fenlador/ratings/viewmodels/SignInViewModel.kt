/*
 * Drives a sign-in screen through LiveData. The view reports the typed user name and password, and
 * each report recomputes canSubmit. A submit click runs the repository sign-in on an IO thread and
 * publishes the response to isSignedIn on the main thread. Loading turns on at submit and turns
 * off only in successSignIn or failedSignIn, so a screen observing isSignedIn has to call one of
 * them. failedSignIn is also fed by the repository's signedInError stream, subscribed in init, and
 * every subscription goes through addDisposable.
 */
package org.fenlador.ratings.viewmodels

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.auth.CRLoginException
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.core.CRUserAuthResponse
import org.fenlador.ratings.viewmodels.core.DisposableViewModel
import org.joda.time.DateTime

/**
 * Each public LiveData below is a read-only view of a private MutableLiveData, so only this class
 * writes the values.
 */
class SignInViewModel(
        private val router: AppRouter,
        private val firebaseHelper: FirebaseHelper,
        private val analytics: Analytics,
        private val userRepository: UserRepository
) : DisposableViewModel() {

    val supportTelephoneNumber: LiveData<String>
        get() {
            return supportTelephoneNumberMutable
        }
    private val supportTelephoneNumberMutable: MutableLiveData<String>
    val error: LiveData<CRLoginException>
        get() {
            return errorMutable
        }
    private val errorMutable: MutableLiveData<CRLoginException>
    /**
     * Last typed values, kept so each change handler can check the other field.
     */
    private val userNameMutable: MutableLiveData<String>
    private val passwordMutable: MutableLiveData<String>
    val canSubmit: LiveData<Boolean>
        get() {
            return canSubmitMutable
        }
    private val canSubmitMutable: MutableLiveData<Boolean>
    val isLoading: LiveData<Boolean>
        get() {
            return isLoadingMutable
        }
    private val isLoadingMutable: MutableLiveData<Boolean>
    val isSignedIn: LiveData<CRUserAuthResponse>
        get() {
            return isSignedInMutable
        }
    private val isSignedInMutable: MutableLiveData<CRUserAuthResponse>

    init {

        supportTelephoneNumberMutable = MutableLiveData()
        errorMutable = MutableLiveData()
        userNameMutable = MutableLiveData()
        passwordMutable = MutableLiveData()
        canSubmitMutable = MutableLiveData()
        isLoadingMutable = MutableLiveData()
        isSignedInMutable = MutableLiveData()

        // Runs after the LiveData fields are created, since failedSignIn posts to them whenever
        // this stream emits a CRLoginException.
        addDisposable(userRepository.signedInError.subscribe { this.failedSignIn(it) })
    }

    fun getSupportTelephone() {
        // Reads the number from firebaseHelper's configuration on each call; observers receive it
        // through supportTelephoneNumber.
        supportTelephoneNumberMutable.value = firebaseHelper.configuration().supportTelephoneNumber
    }

    fun onUserNameChanged(userName: String) {
        this.userNameMutable.value = userName
        // Enabled only if both fields are non-blank. A password never entered is null, and null ==
        // false is false, so typing "ann" first leaves canSubmit false.
        this.canSubmitMutable.value = !userName.isBlank() && this.passwordMutable.value?.isBlank() == false
    }

    fun onPasswordChanged(password: String) {
        this.passwordMutable.value = password
        this.canSubmitMutable.value = !password.isBlank() && this.userNameMutable.value?.isBlank() == false
    }

    fun onBecomeAMemberClicked() {
        this.router.navigateTo(Screen.Common.ExternalLinkScreen.FenlaDorDotOrg)
        analytics.onBecomeAMemberClicked()
    }

    fun onCRHelpCallClicked() {
        this.router.navigateTo(Screen.Common.ExternalLinkScreen.CRHelpCall())
    }

    fun onSignInSubmitClicked(userName: String, password: String) {
        // canSubmit is null until a field changes, and null counts as not true here. The request
        // uses the arguments passed to this method, not the stored field values.
        if (canSubmit.value == true) {
            this.isLoadingMutable.value = true
            signIn(userName, password)
        }
    }

    private fun signIn(userName: String, password: String) {
        val singleSignIn = userRepository.signIn(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // observeOn puts both callbacks on the main thread, so setting value directly is allowed;
        // neither callback clears isLoading.
        addDisposable(singleSignIn.subscribe({ this.isSignedInMutable.value = it },
                { throwable ->
                    val signIn = CRUserAuthResponse()
                    // Observers of isSignedIn still get a response on failure, with the exception
                    // set to VERIFY_FAILURE, so one observer can handle both outcomes.
                    signIn.exception = CRLoginException(CRLoginException.VERIFY_FAILURE, throwable.message)
                    this.isSignedInMutable.value = signIn
                    LogHelper.d("user", throwable.message, throwable)
                }))
    }

    fun onForgotPasswordClicked(args: Bundle) {
        // Writes the link into the caller's Bundle under "web_url" before SimpleWeb receives it,
        // so the Bundle passed in is changed.
        args.putString("web_url", firebaseHelper.configuration().forgotPasswordLink)
        analytics.forgotPassword()
        this.router.navigateTo(Screen.Common.SimpleWeb(args))
    }

    fun onForgotUserNameClicked(args: Bundle) {
        args.putString("web_url", firebaseHelper.configuration().forgotUsernameLink)
        analytics.forgotUsername()
        this.router.navigateTo(Screen.Common.SimpleWeb(args))
    }

    fun onBackPressed() {
        this.router.exit()
    }

    fun successSignIn() {
        // postValue, unlike setting value, may be called off the main thread.
        this.isLoadingMutable.postValue(false)
        // Stores the current time as epoch milliseconds on the router before leaving the screen.
        this.router.lastTimeLoginChanged = DateTime.now().millis
        this.router.exit()
        this.userRepository.success()
    }

    fun failedSignIn(error: CRLoginException) {
        this.isLoadingMutable.postValue(false)
        this.errorMutable.postValue(error)
        this.analytics.loginFail()
    }
}
