/*
 * Hosts a RecyclerView list and slides an offline banner in or out as connectivity changes.
 * Monitoring combines a ConnectivityManager network callback, which reports into
 * connectionStateChanged, with a repeating TCP probe on an io thread; both end in
 * updateOnlineStatus, which animates the banner. Banner updates that arrive while userVisibleHint
 * is false are stored in postponedAction and replayed once the fragment becomes visible.
 * Decorations from getDecorations are added in onStart and removed in onStop.
 * startOnlineMonitoring and stopOnlineMonitoring are protected and are not called from this class.
 */
package org.fenlador.ratings.fragments.core

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit

import kotlin.math.max

import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.DefaultFragmentListBinding
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.InternetConnectivityCallback
import org.fenlador.ratings.ui.NewIndexScroller
import org.fenlador.ratings.utils.DateUtils
import org.fenlador.ratings.utils.buildVersionGEthan
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doTranslateY
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.utils.toJodaDateTime
import org.joda.time.DateTime

/**
 * Base fragment for lists with an offline alert and online monitoring
 *
 */
abstract class DefaultListFragment : DefaultUpdatableFragment(),
            InternetConnectivityCallback.NetworkChangeListener {

    /**
     * Looked up in onViewCreated and set to null in onDestroyView, so any later callback sees
     * null.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Hidden in onViewCreated and faded out by startUpload; nothing in this class makes it
     * visible.
     */
    var indexer: NewIndexScroller? = null

    /**
     * Handle of the current probe chain; each new probe disposes the previous one, so at most one
     * interval runs at a time.
     */
    private var dnsProbeDisposable: Disposable? = null

    /**
     * Kept so that stopOnlineMonitoring unregisters the same callback instance that was
     * registered.
     */
    private var internetConnectivityCallback: InternetConnectivityCallback? = null

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Last value reported by the network callback; the probe's error handler reads it to decide
     * whether to retry, and previousState exposes it.
     */
    private var previousOnlineStatus = false

    /**
     * Holds at most one pending update, so a newer one replaces an older one and only the latest
     * status is applied; it is guarded by synchronized(this).
     */
    private var postponedAction: (() -> Unit)? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: DefaultFragmentListBinding? = null

    /**
     * The custom getter builds a new manager on each read, bound to the context at that moment.
     */
    private val linearLayoutManager get() = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    /**
     * Built once per instance; a capability is added only on API levels that define it (VALIDATED
     * from M, NOT_SUSPENDED and FOREGROUND from P), and a network matches only if it has every
     * capability listed.
     */
    private val networkRequest = run {
        val builder = NetworkRequest.Builder()
        if (buildVersionGEthan(Build.VERSION_CODES.M)) builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        if (buildVersionGEthan(Build.VERSION_CODES.P)) {
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                .addCapability(
                    NetworkCapabilities.NET_CAPABILITY_FOREGROUND
                )
        }
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(
                NetworkCapabilities.NET_CAPABILITY_TRUSTED
            )
        builder.build()
    }

    /**
     * Get the Decorations
     * @return the list of item decoration
     */

    protected abstract fun getDecorations(): List<RecyclerView.ItemDecoration>

    // -------------------------------------------------------------------------------------------
    // Default methods
    // -------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! on the next line relies on this assignment.
        binding = DefaultFragmentListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts hidden; the first offline report slides it in.
        binding?.alertViewOfflineMessage?.doGone()
        recyclerView = view.findViewById(R.id.recycler_view)
        indexer = view.findViewById(R.id.indexer)

        with(recyclerView) {
            this?.layoutManager = linearLayoutManager
            this?.isVerticalScrollBarEnabled = false
        }

        with(indexer) {
            this?.doGone()
        }

        with(recyclerView) {
            this?.doGone()
        }
    }

    override fun onStart() {
        super.onStart()

        // Adding here and removing all in onStop keeps decorations from piling up across
        // stop/start cycles; getDecorations is called again on each start.
        getDecorations().forEach { decoration ->
            recyclerView?.addItemDecoration(decoration)
        }
    }

    override fun onStop() {
        super.onStop()

        recyclerView?.removeAllDecorations()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing adapter and layout manager drops the list's references once the view is gone,
        // and disposing the probe stops it posting to a destroyed view.
        with(recyclerView) {
            this?.removeAllDecorations()
            this?.adapter = null
            this?.layoutManager = null
        }

        dnsProbeDisposable?.dispose()

        indexer = null
        recyclerView = null
        binding = null
    }

    /**
     * Each view fades out only if it is currently visible.
     */
    override fun startUpload() {
        super.startUpload()

        with(recyclerView) {
            if (this?.isVisible() == true) {
                doAnimationAlpha(1f, 0f)
            }
        }

        with(indexer) {
            if (this?.isVisible() == true) {
                doAnimationAlpha(1f, 0f)
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // Details methods
    // -------------------------------------------------------------------------------------------

    /**
     * Start monitoring internet connection and dns availability
     */
    protected fun startOnlineMonitoring() {
        // doDnsProbe also disposes and stores the handle itself, so this assignment stores the
        // same object.
        dnsProbeDisposable?.dispose()
        dnsProbeDisposable = doDnsProbe()

        internetConnectivityCallback = InternetConnectivityCallback(this)
        // The safe cast yields null when the fragment has no context, and then nothing is
        // registered.
        connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        connectivityManager?.let { connectivityManager ->
            internetConnectivityCallback?.let { callback ->
                connectivityManager.registerNetworkCallback(networkRequest, callback)
            }
        }
    }

    /**
     * Stop monitoring internet connection and dns availability
     */
    protected fun stopOnlineMonitoring() {
        // The references are cleared afterwards, so a second call does nothing except dispose the
        // probe.
        connectivityManager?.let { connectivityManager ->
            internetConnectivityCallback?.let { callback ->
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }

        internetConnectivityCallback = null
        connectivityManager = null

        dnsProbeDisposable?.dispose()
    }

    /**
     * Update the network Status
     * @param isOnline
     */
    private fun updateOnlineStatus(isOnline: Boolean) {
        // Locking together with setUserVisibleHint keeps a pending action from being stored just
        // after it was drained. For example, an offline report while the fragment is hidden is
        // stored here and replayed when the hint turns true.
        synchronized(this) {
            if (!userVisibleHint) {
                postponedAction = {
                    updateOnlineStatus(isOnline)
                }
                return
            }
        }

        updateOfflineAlertMessage()

        binding?.run {
            // Before the first layout, height can still be 0 while measuredHeight is set, so the
            // larger value is the slide distance. For example, measured 120 and height 0 slides
            // between -120 and 0.
            val alertViewOfflineMessageHeight = max(
                alertViewOfflineMessage.measuredHeight,
                alertViewOfflineMessage.height
            )

            // Online: a visible banner slides up by its height and is then gone, and a hidden
            // banner is left alone.
            if (isOnline) {
                if (alertViewOfflineMessage.isVisible()) {
                    alertViewOfflineMessage.doTranslateY(0, -alertViewOfflineMessageHeight)
                        .withEndAction {
                            alertViewOfflineMessage.doGone()
                        }
                        .start()
                }
            } else {
                // Offline: a hidden banner is made visible at the start and slides down from
                // above; an already visible one is only re-laid out for the refreshed message.
                if (!alertViewOfflineMessage.isVisible()) {
                    alertViewOfflineMessage.doTranslateY(-alertViewOfflineMessageHeight, 0)
                        .withStartAction {
                            alertViewOfflineMessage.doVisible()
                        }
                        .start()
                } else {
                    alertViewOfflineMessage.requestLayout()
                }
            }
        }
    }

    @Deprecated("deprecated")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The replay runs inside the lock, and the nested synchronized in updateOnlineStatus
        // re-enters the same monitor without blocking; with the hint now true, it passes the
        // check.
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            synchronized(this) {
                postponedAction?.invoke()
                postponedAction = null
            }
        }
    }

    /**
     * Update the offline alert text with the time since the last load
     */
    private fun updateOfflineAlertMessage() {
        // Posting defers the text update, so context and binding are checked again inside, since
        // the view may have been destroyed by then.
        binding?.alertViewOfflineMessage?.post {
            context?.let { context ->
                val lastUpdatedFormattedTimePassed = DateUtils.getWhenWasLastLoad(context, getLastUpdateDate())

                binding?.run {
                    alertViewOfflineMessage?.setAlertMessage(
                        message = getString(
                            R.string.alert_message_list_was_last_downloaded_ago,
                            lastUpdatedFormattedTimePassed
                        )
                    )
                }
            }
        }
    }

    /**
     * Callback for network status change
     */
    override fun connectionStateChanged(isConnected: Boolean) {
        // Recorded first so that a probe failing right after this sees the new state.
        previousOnlineStatus = isConnected

        if (isConnected) {
            // On connect, only a probe result changes the banner; the returned handle is ignored
            // because doDnsProbe stores it.
            doDnsProbe()
        } else {
            // On loss, the banner is shown at once and probing stops.
            updateOnlineStatus(false)

            dnsProbeDisposable?.dispose()
        }
    }

    /**
     * Return the last known connection status
     */
    override val previousState get() = previousOnlineStatus

    /**
     * Date of the last data update
     */
    protected open fun getLastUpdateDate(): DateTime {
        // The default is a fixed value from NetworkUtils; subclasses override it with their real
        // load time.
        return NetworkUtils.getLongTimeAgo().toJodaDateTime()
    }

    // -------------------------------------------------------------------------------------------
    // Private methods
    // -------------------------------------------------------------------------------------------

    /** DNS probing with recursive repetition until success
     * @param initialDelaySeconds
     */
    private fun doDnsProbe(initialDelaySeconds: Long = 0): Disposable {
        // Clear previous dns probe
        dnsProbeDisposable?.dispose()

        // Ticks first after initialDelaySeconds, then every 3 s. Each tick opens a TCP connection
        // with a 3000 ms timeout to the probe.host system property (default google.com) on
        // probe.port (default 80). Any exception ends the interval and goes to the error handler.
        dnsProbeDisposable = Observable
            .interval(initialDelaySeconds, 3, TimeUnit.SECONDS)
            .map {
                val socket = Socket()
                socket.connect(
                    InetSocketAddress(
                        InetAddress.getByName(System.getProperty("probe.host", "google.com")),
                        Integer.getInteger("probe.port", 80)
                    ),
                    3_000
                )
                socket.close()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Already on the main thread; posting through view skips the update once the view
                // is gone.
                view?.post {
                    updateOnlineStatus(true)
                }
            }, { e ->
                view?.post {
                    updateOnlineStatus(false)
                }

                // A new chain starts after 3 s only while the callback last reported a connection,
                // so retries stop after a loss until the next connect.
                if (previousOnlineStatus) {
                    // Do the dns probing with recursive repetition until it's success
                    doDnsProbe(3)
                }
            })

        // Non-null because it was assigned just above.
        return dnsProbeDisposable!!
    }

    // -------------------------------------------------------------------------------------------
    // Overridden methods
    // -------------------------------------------------------------------------------------------

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Returning null leaves the transition to onCreateAnimator.
        return null
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        // Maps transition resource ids to property animators on the fragment's view; other ids
        // return null and are left to the framework.
        val animator = when (nextAnim) {
            R.anim.almost_full_fade_in -> {
                // Fades between 0.55 and full opacity instead of from zero, over 300 ms.
                ObjectAnimator
                    .ofFloat(view, "alpha", 0.55f, 1f)
                    .setDuration(300L)
            }
            R.anim.almost_full_fade_out -> {
                ObjectAnimator
                    .ofFloat(view, "alpha", 1f, 0.55f)
                    .setDuration(300L)
            }
            R.anim.right_slide_in -> {
                // Slides in from the right edge; on a 1080 px wide screen, X runs from 1080 to 0.
                ObjectAnimator
                    .ofFloat(
                        view, "X", resources.displayMetrics.widthPixels.toFloat(),
                        0f)
                    .setDuration(300L)
            }
            // Mirror of the slide-in: X runs from 0 to the screen width.
            R.anim.right_slide_out -> {
                ObjectAnimator
                    .ofFloat(
                        view, "X", 0f,
                        resources.displayMetrics.widthPixels.toFloat()
                    )
                    .setDuration(300L)
            }
            else -> {
                null
            }
        }

        return animator
    }
}
