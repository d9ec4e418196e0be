/*
 * Signs the stored user in on the backend with a form POST and copies the session cookies into the
 * WebView cookie store before it opens a web screen. initScreen is the entry point. It checks
 * connectivity and the subclass's isNavigationNotAvailable gate, then shows a progress dialog. On
 * an IO thread it probes a socket connection and runs doSignIn. On the main thread, success
 * navigates and finishes this activity, and any error shows the no-internet alert. The
 * subscription is stored so that onDestroy can dispose it.
 */
package org.fenlador.ratings.activities.core

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import com.squareup.okhttp.FormEncodingBuilder
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.CookieManager
import java.net.HttpCookie
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.channels.NotYetConnectedException
import java.util.concurrent.TimeUnit
import org.fenlador.ratings.R
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.utils.isOnline

/**
 * Base class for activities that sign in with the user's credentials before opening a web screen.
 */
abstract class BasePrevWebViewActivity : BaseActivity() {

    /**
     * Subclasses supply the target screen, its bundle, the navigation gate and the listener for
     * the OK button of the error alert.
     */
    abstract fun getScreen(): Screen?

    abstract fun getBundleForScreen(): Bundle?

    /**
     * Determine if navigate action can be performed.
     * @return true if action can't be performed
     */
    abstract fun isNavigationNotAvailable(): Boolean

    abstract fun getOnOkClickListener(): DialogInterface.OnClickListener?

    private var signInDisposable: Disposable? = null

    override fun onDestroy() {
        // Disposing stops the sign-in result from reaching a destroyed activity, so navigateTo and
        // finish are not called after destruction.
        signInDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Created on first show from initScreen on the main thread, and not cancelable, so the user
     * can't dismiss it while sign-in is still running.
     */
    private val progressDialog: TooltipDialog? by lazy {
        TooltipDialog.Builder(this@BasePrevWebViewActivity)
            .prepareProgressTooltip()
            .setMessage("Please wait...")
            .setCancelable(false)
            .build()
    }

    /**
     * One failure path for both the offline case and any error in the sign-in chain, so the user
     * always gets the same no-internet title and the subclass's OK listener.
     */
    private fun doIfThrowable() {
        appRouter.showAlertMessage(
            R.string.message_title_no_internet,
            internetErrorMessage,
            R.string.ok_got_it,
            getOnOkClickListener())
    }

    @get:StringRes
    private val internetErrorMessage: Int
        get() = R.string.message_link_error

    @get:StringRes
    private val navigationErrorMessage: Int
        get() = R.string.message_cannot_build_and_buy

    /**
     * Signs in on the backend and copies the session cookies into the WebView cookie manager
     */
    private fun doSignIn() {
        // A fresh client and CookieManager on each call keep cookies from earlier sign-ins out.
        // execute() blocks, so this must run off the main thread, as initScreen arranges.
        val client = OkHttpClient()
        client.setConnectTimeout(5000, TimeUnit.MILLISECONDS)
        val formBody: RequestBody = FormEncodingBuilder()
            .add(KEY_POST_USERNAME, userRepository.getUserName() ?: "null")
            .add(KEY_POST_PASSWORD, userRepository.getUserPassword() ?: "null")
            .add(KEY_POST_CBG, VALUE_POST_CBG)
            .build()
        val request: Request = Request.Builder()
            .url(firebaseHelper.configuration().buildAndBuyLoginLink)
            .post(formBody)
            .build()
        val manager = CookieManager()
        client.setCookieHandler(manager)
        val response: Response = client.newCall(request).execute()
        // use closes the response body even when the status check below throws.
        response.body().use { _ ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Bad response:${response.code()}:${response.message()}")
            }
            val webCookieManager = android.webkit.CookieManager.getInstance()
            // Existing WebView cookies are cleared first so only the new session remains. The
            // flush at the end persists them.
            webCookieManager.removeAllCookies(null)
            for (cookie: HttpCookie in manager.cookieStore.cookies) {
                // Each cookie is rebuilt as "name=value; path=..." and keyed by its domain, so
                // attributes such as expiry or secure are not carried over.
                webCookieManager.setCookie(
                    cookie.domain,
                    "${cookie.name}=${cookie.value}; path=${cookie.path}"
                )
            }
            webCookieManager.flush()
        }
    }

    /**
     * Checks connectivity and signs in, then navigates to the given screen;
     * shows an error message on failure.
     */
    protected fun initScreen(screen: Screen) {
        if (!isOnline()) {
            doIfThrowable()
            return
        }
        if (isNavigationNotAvailable()) {
            appRouter.showAlertMessage(
                R.string.message_title_sorry,
                navigationErrorMessage
            )
            return
        }
        progressDialog?.show()
        // The socket probe runs first. If connect fails or passes its 5000 ms timeout, the chain
        // errors before doSignIn is reached.
        signInDisposable = Observable.just(Socket())
            .map { s ->
                s.use { it.connect(InetSocketAddress(InetAddress.getByName(System.getProperty("probe.host", "google.com")), Integer.getInteger("probe.port", 80)), 5000) }
            }
            .doOnError { throwable: Throwable ->
                NotYetConnectedException()
            }
            .map {
                // A non-2xx response throws inside doSignIn and lands in the error handler below.
                doSignIn()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                appRouter.navigateTo(screen)
                progressDialog?.dismiss()
                // finish removes this activity from the back stack, so going back from the opened
                // screen does not return here.
                finish()
            }, {
                progressDialog?.dismiss()
                doIfThrowable()
            })
    }

    /**
     * Form field names, and the fixed CBG value sent with every sign-in post.
     */
    companion object {
        private const val KEY_POST_USERNAME = "userName"
        private const val KEY_POST_PASSWORD = "password"
        private const val KEY_POST_CBG = "CBG"
        private const val VALUE_POST_CBG = "76"
    }
}
