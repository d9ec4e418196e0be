/*
 * Shows a progress view while a fragment loads and an alert message when loading ends. It also
 * lets the user pull to refresh. The views are looked up once the fragment's view exists. A pull
 * runs startUpload; subclasses must call stopUpload, directly or through showEmptyMessage, so that
 * pull is enabled again. onStartUpload and onStopUpload are empty hooks that run at each end of
 * the load.
 */
package org.fenlador.ratings.fragments.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.fenlador.ratings.R
import org.fenlador.ratings.ui.ErrorMessageView
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

/**
 * The default implementation of notifying that fragment is loading data and what are results of loading:
 * errorMessages and/or displayData.
 */

abstract class DefaultUpdatableFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * These are null until onViewCreated, and they stay null if the layout has no such id, so
     * every use goes through a safe call.
     */
    var progress: View? = null
    var alertMessageView: ErrorMessageView? = null
    var swipeRefresh: SwipeRefreshLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById(R.id.progress)
        alertMessageView = view.findViewById(R.id.alert_view)
        swipeRefresh = view.findViewById(R.id.swipe_refresh_container)
        swipeRefresh?.setOnRefreshListener(this)
        // A new view starts in the loading state without any call to startUpload.
        progress?.doVisible()
        alertMessageView?.doGone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (view?.findViewById<View>(R.id.swipe_refresh_container) as? SwipeRefreshLayout)?.apply {
            this.setOnRefreshListener(null)
        }
    }

    override fun onRefresh() {
        startUpload()
    }

    protected open fun startUpload() {
        onStartUpload()

        swipeRefresh?.let {
            // The container's own spinner is cleared, so the faded-in progress view is the only
            // indicator. Disabling the container means a second pull cannot start another load
            // before stopUpload.
            it.isRefreshing = false
            it.isEnabled = false
        }
        alertMessageView?.doGone()
        progress?.doAnimationAlpha(0.0f, 1.0f)
    }

    open fun onStartUpload() {

    }

    open fun onStopUpload() {

    }

    open fun stopUpload() {
        swipeRefresh?.isEnabled = true
        progress?.doAnimationAlpha(1.0f, 0.0f)
        onStopUpload()
    }

    protected open fun showEmptyMessage(message: String, withPullToRefresh: Boolean = true, title: String? = null) {
        // Loading ends first, so the progress view fades out while the message fades in.
        stopUpload()
        alertMessageView?.doAnimationAlpha(0.0f, 1.0f)
        alertMessageView?.setAlertMessage(message)
        // With pull-to-refresh on, the given title is ignored and the pull hint is shown instead.
        if (withPullToRefresh) {
            alertMessageView?.setAlertTitle(context?.getString(R.string.pull_to_refresh_pull_label))
        } else {
            alertMessageView?.setAlertTitle(title)
        }
    }

    protected open fun hideEmptyMessage() {
        alertMessageView?.doGone()
    }
}
