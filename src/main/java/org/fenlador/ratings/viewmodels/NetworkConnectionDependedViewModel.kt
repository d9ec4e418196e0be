package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.utils.NetworkConnectionChecker
import org.fenlador.ratings.viewmodels.core.DisposableViewModel
import org.koin.core.KoinComponent
import org.koin.core.rootScope

/**
 * ViewModel that based on network connection availability and based on it can decide should user perform some action or not.
 * For instance [NetworkConnectionChecker] for some screens we can't allow user to see/open new content.
 * So we can create **isNetworkConnected** MutableLiveData in ViewModel and observe it from activity
 * to block UI or show some fallback when network unavailable
 */
open class NetworkConnectionDependedViewModel : DisposableViewModel(), KoinComponent {

    companion object {
        private const val LOG_TAG = " NetworkConnectionDependedViewModel"
    }

    //NetworkConnectionChecker
    private val rootScope = getKoin().rootScope
    /**
     * Resolved from Koin's root scope on first use, that is, on the first
     * startNetworkStateObserving call.
     */
    private val networkConnectionChecker by lazy { rootScope.get<NetworkConnectionChecker>() }
    private val isNetworkConnectedMutable = MutableLiveData<Boolean>()
    fun isNetworkConnected(): LiveData<Boolean> = isNetworkConnectedMutable

    /**
     * Subscribes to network state changes from [NetworkConnectionChecker] and publishes them
     * to [isNetworkConnected] on the main thread.
     */
    fun startNetworkStateObserving() {

        // Work runs on io, but results are delivered on the main thread because LiveData.value
        // must be set there. Each call adds another subscription.
        val disposable = networkConnectionChecker.observeNetworkState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isAvailable ->
                    isNetworkConnectedMutable.value = isAvailable
                },
                {
                    // An error ends the stream, so isNetworkConnected keeps its last value.
                    LogHelper.e(LOG_TAG, it.message)
                }
            )
        // Registered so it is released along with the view model's other subscriptions.
        addDisposable(disposable)
    }
}
