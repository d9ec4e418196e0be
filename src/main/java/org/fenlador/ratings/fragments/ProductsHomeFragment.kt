/*
 * Hosts a two-page tab screen whose pages come from HomePageFragmentAdapter, with a search header
 * bound to the same inflated layout. onCreateView creates the bindings, onViewCreated wires the
 * pager, tabs and header clicks, and onDestroyView undoes that. The fragment listens to its own
 * pager so that each page selection, and each resume, sends an analytics event for the visible
 * page. Menu, search and back actions are passed to the view models.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import org.fenlador.ratings.adapters.HomePageFragmentAdapter
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.FragmentProductsHomeBinding
import org.fenlador.ratings.databinding.LayoutSearchHeaderBinding
import org.fenlador.ratings.fragments.core.BaseFragment
import org.fenlador.ratings.viewmodels.MainFlowNavigationViewModel
import org.fenlador.ratings.viewmodels.ProductsHomeViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class ProductsHomeFragment : BaseFragment(),
    ViewPager.OnPageChangeListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so later code reaches views through
     * safe calls.
     */
    var binding: FragmentProductsHomeBinding? = null
    var searchBinding: LayoutSearchHeaderBinding? = null
    private val mainFlowNavigationViewModel: MainFlowNavigationViewModel by sharedViewModel()
    private val productsHomeViewModel: ProductsHomeViewModel by viewModel()
    private val analytics: Analytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductsHomeBinding.inflate(inflater, container, false)
        // The header is bound to the fragment's root rather than inflated, so its views must be
        // part of the fragment layout.
        searchBinding = LayoutSearchHeaderBinding.bind(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchBinding?.iconMenu?.setOnClickListener { productsHomeViewModel.onMenuBtnClicked() }
        context?.let {
            // The adapter is set only when a context exists; childFragmentManager ties the page
            // fragments to this fragment's lifecycle.
            binding?.viewPager?.adapter =
                HomePageFragmentAdapter(it,
                    childFragmentManager
                )
        }
        // This runs after the adapter is set, so the tabs are built from the adapter's pages.
        binding?.tabs?.setupWithViewPager(binding?.viewPager)
        binding?.viewPager?.addOnPageChangeListener(this)
        // Page 0's analytics event comes from onResume, which runs after the view is created.
        binding?.viewPager?.currentItem = 0
        searchBinding?.textSearch?.setOnClickListener { productsHomeViewModel.onSearchClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before binding is cleared, because the pager is only reachable through
        // binding.
        binding?.viewPager?.removeOnPageChangeListener(this)
        binding = null
        searchBinding = null
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        trackPageEvent(position)
    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen counts as a page view; for example, resuming on page 1 calls
        // aToZList.
        binding?.let { trackPageEvent(it.viewPager.currentItem) }
    }

    /**
     * Position 0 maps to featuredCategoriesList and position 1 to aToZList; any other position
     * sends nothing.
     */
    private fun trackPageEvent(position: Int) {
        when (position) {
            0 -> {
                analytics.featuredCategoriesList()
            }
            1 -> {
                analytics.aToZList()
            }
        }
    }


    /**
     * Both view models are told: the local one of the back press, the shared one of the navigation
     * back to home.
     */
    override fun onBackPressed() {
        productsHomeViewModel.onBackPressed()
        mainFlowNavigationViewModel.onBackToHomeNavigated()
    }


}
