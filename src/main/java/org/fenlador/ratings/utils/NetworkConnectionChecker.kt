/*
 * Reports whether the internet is reachable. Each network-connectivity change either starts
 * internet probing or emits false, and repeated values are collapsed.
 */
package org.fenlador.ratings.utils

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import io.reactivex.Observable

class NetworkConnectionChecker(private val appContext: Context) {

    /**
     * Probe host and port can be overridden through the probe.url and probe.port system
     * properties. The settings are built once, on first use.
     */
    private val observingSettings: InternetObservingSettings by lazy {
        InternetObservingSettings.builder()
            .initialInterval(REQUEST_INTERVAL)
            .interval(REQUEST_INTERVAL)
            .timeout(REQUEST_TIMEOUT)
            .host(System.getProperty("probe.url", "http://clients3.google.com/generate_204"))
            .port(Integer.getInteger("probe.port", 80))
            .build()
    }

    fun observeNetworkState(): Observable<Boolean> {
        return ReactiveNetwork
            .observeNetworkConnectivity(appContext)
            .flatMap {
                // With no available network, false is emitted at once rather than probing.
                // Example: a stream of true, true, false reaches subscribers as true, false.
                if (it.available()) {
                    ReactiveNetwork.observeInternetConnectivity(observingSettings)
                } else {
                    Observable.just(false)
                }
            }
            .distinctUntilChanged()
    }

    companion object {
        /**
         * Values passed straight to the builder, which ReactiveNetwork reads as milliseconds.
         */
        private const val REQUEST_INTERVAL = 3_000
        private const val REQUEST_TIMEOUT = 10_000
    }
}
