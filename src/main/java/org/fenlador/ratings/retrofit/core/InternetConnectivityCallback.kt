/*
 * Turns platform network callbacks into a single boolean connected flag for a listener that is
 * held only weakly.
 */
package org.fenlador.ratings.retrofit.core

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Forwards connectivity changes to the listener on the main thread.
 * Loss of connection is reported only if the listener was previously connected.
 */
class InternetConnectivityCallback(listener: NetworkChangeListener? = null) : ConnectivityManager.NetworkCallback() {

    /**
     * If the listener has been garbage-collected, get() returns null and every callback does
     * nothing.
     */
    private val weakListener = WeakReference(listener)

    /**
     * Availability is posted as true every time, without checking previousState.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        weakListener.get()?.let { listener ->
            Handler(Looper.getMainLooper()).post {
                listener.connectionStateChanged( true)
            }
        }
    }


    override fun onLost(network: Network) {
        super.onLost(network)

        weakListener.get()?.let { listener ->
            if (listener.previousState) {
                Handler(Looper.getMainLooper()).post { listener.connectionStateChanged(false) }
            }
        }
    }

    /**
     * Uses the same rule as onLost, reporting false only when the listener says it was connected.
     */
    override fun onUnavailable() {
        super.onUnavailable()

        weakListener.get()?.let { listener ->
            if (listener.previousState) {
                Handler(Looper.getMainLooper()).post { listener.connectionStateChanged(false) }
            }
        }
    }

    /**
     * previousState is read on the callback's thread before posting, so it has to reflect the
     * state the listener last saw.
     */
    interface NetworkChangeListener {
        val previousState: Boolean
        fun connectionStateChanged(isConnected: Boolean)
    }
}
