/*
 * Shows a category's buying guide in a WebView, swapping between the page, a spinner and an alert
 * panel as loading and connectivity change. onViewCreated reads the category id from the
 * arguments, asks BuyingGuideWebViewModel for the URL, starts watching the network and loads the
 * page. Two flags drive the choice: isPageFinished and withError. WebViewClient callbacks set
 * them, and the connectivity observer reads them. loadBG clears withError before each new load and
 * is reused for first load, reconnect and refresh.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import org.fenlador.ratings.R
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.FragmentSimpleWebBinding
import org.fenlador.ratings.fragments.core.DefaultUpdatableFragment
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.viewmodels.BuyingGuideWebViewModel

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class BuyingGuideWebViewFragment : DefaultUpdatableFragment() {

    lateinit var binding: FragmentSimpleWebBinding

    var categoryId: Long = 0

    val appRouter by inject<AppRouter>()

    val analytics by inject<Analytics>()

    var buyingGuideUrl: String = ""

    val buyingGuideWebViewModel by viewModel<BuyingGuideWebViewModel>()

    /**
     * Set only when a load finishes without an error, so a failed page is never counted as
     * finished.
     */
    var isPageFinished = false

    /**
     * Set only by errors for the guide URL itself. Cleared at the start of each loadBG.
     */
    var withError = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSimpleWebBinding.inflate(inflater, container, false)
        return binding.apply {

        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startUpload()
        // A missing argument gives 0, which means no category. The alert is shown and no URL is
        // fetched.
        categoryId = arguments?.getLong("parent_product_category_id", 0) ?: 0
        if(categoryId != 0L){
            buyingGuideUrl = buyingGuideWebViewModel.getBuyingGuideUrl(categoryId)
        } else{
            showNoBuyingGuide()
        }

        observeConnection()
        setUpWebView()
        loadBG()
    }

    private fun observeConnection() {
        buyingGuideWebViewModel.startNetworkStateObserving()
        // On reconnect this can call loadBG again. Going offline replaces the view only when
        // nothing good is on screen yet.
        buyingGuideWebViewModel.isNetworkConnected().nonNullObserve(viewLifecycleOwner){ setState ->
            showPage(setState)
        }
    }

    private fun showPage(isConnected: Boolean){
        if(isConnected){
            when{
                // A page that loaded cleanly is simply revealed. Any other state, such as
                // unfinished or failed, triggers a fresh load.
                isPageFinished && !withError -> {
                    binding.apply {
                        alertView.doGone()
                        webView.doVisible()
                        stopUpload()
                    }
                }
                else -> {
                    loadBG()
                }
            }
        } else{
            // An already loaded page stays visible while offline.
            if(!isPageFinished || withError){
                showNoInternetConnection()
                stopUpload()
            }
        }
    }

    private fun setUpWebView() {
        binding.webView.apply {

            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // onPageFinished also fires after a failed load. This guard keeps
                    // isPageFinished false in that case.
                    if(!withError) {
                        isPageFinished = true
                    }
                    // A value of null counts as not connected here, so the WebView stays hidden
                    // until connectivity is known.
                    if(buyingGuideWebViewModel.isNetworkConnected().value == true && !withError){
                        view?.doVisible()
                        binding.alertView.doGone()
                    }
                    stopUpload()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Errors for sub-resources such as images or scripts are ignored. Only a
                    // failure of the guide URL hides the WebView. startUpload is stopped in both
                    // cases.
                    if(request?.url?.toString() == buyingGuideUrl){
                        withError = true
                        binding.webView.doGone()
                        showNoBuyingGuide()
                    }
                    stopUpload()
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    // Unlike onReceivedError, stopUpload is called here only when the failing
                    // request is the guide URL.
                    if(request?.url?.toString() == buyingGuideUrl){
                        withError = true
                        binding.webView.doGone()
                        showNoBuyingGuide()
                        stopUpload()
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        loadBG()
    }

    private fun loadBG(){
        // Clears the error from any earlier attempt so the next onPageFinished can mark the page
        // as finished.
        withError = false
        if(categoryId == 0L){
            showNoBuyingGuide()
            stopUpload()
            return
        }
        binding.webView.loadUrl(buyingGuideUrl)
        startUpload()
    }

    private fun showNoBuyingGuide() {
        if(!binding.alertView.isVisible()){
            binding.alertView.doAnimationAlpha(0f, 1f)
        }
        // Only an explicit false selects the no-internet text. A value of null falls to the "no
        // buying guide" title, with the message cleared.
        if(buyingGuideWebViewModel.isNetworkConnected().value == false){
            val message = getString(R.string.message_title_no_internet)
            binding.alertView.setAlertTitle(message)
            binding.alertView.setAlertMessage(getString(R.string.message_buying_guide_no_internet))
        } else{
            val message = getString(R.string.message_title_no_buying_guide)
            binding.alertView.setAlertMessage("")
            binding.alertView.setAlertTitle(message)
        }
    }

    /**
     * Same alert fade-in as showNoBuyingGuide, but it always hides the WebView and always uses the
     * no-internet texts.
     */
    private fun showNoInternetConnection() {
        if(!binding.alertView.isVisible()){
            binding.alertView.doAnimationAlpha(0f, 1f)
        }
        binding.webView.doGone()
        val message = getString(R.string.message_title_no_internet)
        binding.alertView.setAlertTitle(message)
        binding.alertView.setAlertMessage(getString(R.string.message_buying_guide_no_internet))
    }
}
