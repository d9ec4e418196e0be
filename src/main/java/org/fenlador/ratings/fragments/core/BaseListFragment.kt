/*
 * Provides a shared list screen with a recycler view, a progress indicator, a swipe-refresh
 * container and an alert view, and switches between them. The class is abstract and registers
 * itself as the refresh listener, so each subclass supplies onRefresh for pulls. showLoading and
 * hideLoading work as a pair: loading fades the progress in and the list out and blocks swipe
 * refresh, and hiding does the reverse. The binding exists only between onCreateView and
 * onDestroyView.
 */
package org.fenlador.ratings.fragments.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.DefaultFragmentListBinding
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

abstract class BaseListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null before onCreateView and after onDestroyView, so members reach it through safe calls.
     */
    var binding: DefaultFragmentListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DefaultFragmentListBinding.inflate(inflater, container, false)
        // The assignment just above makes the non-null assertion hold here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()

        // A pull calls the subclass's onRefresh, because the fragment is the listener.
        binding?.swipeRefreshContainer?.setOnRefreshListener(this)
    }

    protected open fun initList() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.isVerticalScrollBarEnabled = false
    }

    protected fun showLoading() {
        binding?.progress?.doVisible()
        // Blocks a pull from starting a second refresh while loading.
        binding?.swipeRefreshContainer?.isEnabled = false
        binding?.progress?.doAnimationAlpha(start = 0.0f, end = 1.0f)
        binding?.recyclerView?.doAnimationAlpha(start = 1.0f, end = 0.0f)
    }

    protected fun hideLoading() {
        binding?.progress?.doGone()
        binding?.swipeRefreshContainer?.isEnabled = true
        // Stops the spinner that a user pull left running.
        binding?.swipeRefreshContainer?.isRefreshing = false
        binding?.progress?.doAnimationAlpha(start = 1.0f, end = 0.0f)
        binding?.recyclerView?.doAnimationAlpha(start = 0.0f, end = 1.0f)
    }

    protected fun showEmptyMessage(
        message: String,
        withPullToRefresh: Boolean = true,
        title: String? = null
    ) {
        binding?.alertView?.run {
            doAnimationAlpha(0F, 1F)
            setAlertMessage(message)
            setAlertTitle(title)
            // If withPullToRefresh is true, the pull-to-refresh label replaces the title set
            // above; otherwise the given title, which may be null, stays.
            if (withPullToRefresh) {
                binding?.alertView?.setAlertTitle(context?.getString(R.string.pull_to_refresh_pull_label))
            } else {
                binding?.alertView?.setAlertTitle(title)
            }
        }
    }

    protected fun hideEmptyMessage() {
        binding?.alertView?.doGone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the view references are released here.
        binding = null
    }
}
