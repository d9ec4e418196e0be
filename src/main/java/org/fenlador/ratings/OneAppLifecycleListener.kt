/*
 * Checks the user's authorization each time the app process comes to the foreground, once the
 * remote configuration has a non-empty ecomNewLoginUrl. A single weakly held
 * SubscriptionExpiredListener is told when the check returns false or fails. The interface's
 * default methods sign the user out through a UserRepository resolved from Koin, optionally
 * navigating to the sign-in screen afterwards.
 */
package org.fenlador.ratings

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.terrakok.cicerone.Router

class OneAppLifecycleListener: DefaultLifecycleObserver, KoinComponent{

    val context: Context by inject()
    val userRepository: UserRepository by inject()
    val sharedPreferencesHelper: SharedPreferencesHelper by inject()
    val firebaseHelper:  FirebaseHelper by inject()
    /**
     * Weak, so the listener can be garbage-collected; once it is, get() returns null and the
     * callbacks are skipped.
     */
    private var subscriber: WeakReference<SubscriptionExpiredListener> = WeakReference(null)


    interface SubscriptionExpiredListener: KoinComponent{

        // Resolved from Koin again on every access through this getter rather than stored.
        val userRepository: UserRepository
            get() = getKoin().get()

        fun onSubscriptionExpired()

        fun signOut(){
            userRepository.signUserOut()
        }

        fun doOnExpired(router: Router){
            // Navigation runs only in the sign-out completion callback, opening SignInActivity
            // with true.
            userRepository.signUserOut { router.navigateTo(Screen.Common.SignInActivity(true)) }
        }
    }

    /**
     * Replaces any earlier listener; only the latest one is notified.
     */
    fun subscribe(subscriptionExpiredListener: SubscriptionExpiredListener){
        subscriber = WeakReference(subscriptionExpiredListener)
    }

    /**
     * The check runs on the io scheduler and the result is delivered on the main thread, so the
     * listener is called on the main thread.
     */
    fun checkAuthorization(){
        userRepository.isUserAuthorizationValid()
            .subscribeOn(Schedulers.io())
            .map{ it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!it) {
                    val listener = subscriber.get()
                    listener?.onSubscriptionExpired()
                }
                LogHelper.d("user", "subscription +$it")
            },{
                LogHelper.d("user", it.message, it)
                val listener = subscriber.get()
                // An error is treated like an invalid authorization.
                listener?.onSubscriptionExpired()
            })
    }

    override fun onStart(owner: LifecycleOwner) {
        LogHelper.d("user", "check login state in lifecycle listener")
        // If the URL is already configured, the check runs at once; the delayed poll below will
        // then run it again about 3 s later.
        if(firebaseHelper.configuration().ecomNewLoginUrl.isNotEmpty()){
            checkAuthorization()
        }
        // Polls every 3 s until the URL appears. For example, if it is set at 5 s, the poll emits
        // false at 3 s and true at 6 s, then stops, and the check runs at about 6 s.
        Observable.fromCallable {
            firebaseHelper.configuration().ecomNewLoginUrl.isNotEmpty()
        }
            .delay(3, TimeUnit.SECONDS)
            .repeatUntil { firebaseHelper.configuration().ecomNewLoginUrl.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                LogHelper.d("firebase_helper", it?.toString())
                if(firebaseHelper.configuration().ecomNewLoginUrl.isNotEmpty()){
                    checkAuthorization()
                }
            },{
                //ignore error
            })
    }
}
