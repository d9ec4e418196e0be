/*
 * Shows the home screen: it fills a vertical RecyclerView from HomeViewModel's item stream and
 * forwards each click to HomeViewModel, with some navigation events also sent to the
 * activity-scoped MainFlowNavigationViewModel. Setup runs in onViewCreated (initUI, then
 * observeData), and onDestroyView undoes it by detaching the scroll and transition listeners
 * before the bindings are cleared. For signed-out users, a floating sign-in bar slides in or out.
 * MotionLayout transition triggers drive it and set isPositiveScrolling, and RecyclerView scroll
 * deltas drive it only while that flag is true.
 */
package org.fenlador.ratings.fragments

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.TypeCastException
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.HomeAdapter
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyCategoryItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyLoadMoreItem
import org.fenlador.ratings.adapters.items.BuyingGuideHomeItem
import org.fenlador.ratings.adapters.items.BuyingGuideItem
import org.fenlador.ratings.adapters.items.CarItem
import org.fenlador.ratings.adapters.items.ProductItem
import org.fenlador.ratings.adapters.items.ProductSeeAllItem
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.FragmentHomeBinding
import org.fenlador.ratings.databinding.LayoutSearchHeaderBinding
import org.fenlador.ratings.fragments.core.BaseFragment
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.viewmodels.HomeViewModel
import org.fenlador.ratings.viewmodels.MainFlowNavigationViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.getSharedViewModel
import org.koin.android.viewmodel.ext.android.getViewModel

class HomeFragment : BaseFragment(), UniversalItemClickListener<BaseProductItem> {
    private val mainFlowNavigationViewModel: MainFlowNavigationViewModel by lazy {
        // Scoped to the hosting activity so other screens share it; if the fragment has no
        // activity when this is first read, the lazy init throws instead of returning a model.
        getSharedViewModel<MainFlowNavigationViewModel>(from = {
            activity
                ?: throw TypeCastException("null cannot be cast to non-null type android.arch.lifecycle.ViewModelStoreOwner")
        })
    }
    private val homeViewModel: HomeViewModel by lazy {
        getViewModel<HomeViewModel>()
    }
    private val analytics: Analytics by inject()
    private var homeAdapter: HomeAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView; most access uses safe calls, so
     * callbacks arriving outside that window do nothing.
     */
    var binding: FragmentHomeBinding? = null
    var searchBinding: LayoutSearchHeaderBinding? = null
    /**
     * Written by the MotionLayout trigger and read by onScrolled, which only animates the sign-in
     * bar while this is true.
     */
    private var isPositiveScrolling = false
    private val seeAllClickListener = object : UniversalItemClickListener<ProductSeeAllItem> {
        override fun itemClicked(item: ProductSeeAllItem, position: Int) {
            homeViewModel.onSeeAllClicked(item.tabIndex)
        }
    }
    private val buyingGuideClickListener = object : UniversalItemClickListener<BuyingGuideItem> {
        override fun itemClicked(item: BuyingGuideItem, position: Int) {
            homeViewModel.onBuyingGuideClickListener(item.categoryId)
        }
    }
    private val categoryClickListener =
        object : UniversalItemClickListener<BestTimeToBuyCategoryItem> {
            override fun itemClicked(item: BestTimeToBuyCategoryItem, position: Int) {
                homeViewModel.onCategoryClickListener(item.categoryId)
            }
        }
    private val loadMoreCategoryClickListener =
        object : UniversalItemClickListener<BestTimeToBuyLoadMoreItem> {
            override fun itemClicked(item: BestTimeToBuyLoadMoreItem, position: Int) {
                homeViewModel.onLoadMoreClicked()
            }
        }
    private val onYourStuffTabIndexClickListener: UniversalItemClickListener<Int> =
        object : UniversalItemClickListener<Int> {
            override fun itemClicked(item: Int, position: Int) {
                homeViewModel.onYourStuffTabIndexClicked(item)
            }
        }
    private val browseByCategoryClickListener = View.OnClickListener {
        homeViewModel.onBrowseByCategoryClicked()
        mainFlowNavigationViewModel.onBrowseByCategoryNavigated()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // The header is bound from the same root view, so its views live inside the home layout
        // and share the main binding's lifetime.
        searchBinding = LayoutSearchHeaderBinding.bind(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observeData()
        analytics.onNavigateToHome()
    }

    override fun onDestroyView() {
        homeAdapter = null
        // Listeners are detached before the bindings are nulled, so no scroll or transition
        // callback runs against a torn-down view.
        binding?.recyclerHome?.removeOnScrollListener(onScrollListener)
        binding?.motionRoot?.setTransitionListener(null)
        super.onDestroyView()
        binding = null
        searchBinding = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the fragment becomes visible, so items and user info are
        // reloaded on each return, not just on first creation.
        homeViewModel.loadHomeItems()
        homeViewModel.getUserInfo()
    }

    /**
     * Item types other than ProductItem and CarItem are ignored.
     */
    override fun itemClicked(item: BaseProductItem, position: Int) {
        if (item is ProductItem) {
            homeViewModel.onProductItemClicked(item, position)
        } else if (item is CarItem) {
            homeViewModel.onCarItemClicked(item, position)
        }
    }

    private fun initUI() {
        homeAdapter = HomeAdapter(
            this, seeAllClickListener,
            buyingGuideClickListener, browseByCategoryClickListener, categoryClickListener,
            loadMoreCategoryClickListener, onYourStuffTabIndexClickListener
        )
        searchBinding?.iconMenu?.setOnClickListener {
            homeViewModel.onMenuBtnClicked()
        }
        // ORs the underline flag into the existing paint flags, keeping any flags already set.
        searchBinding?.textBrowseLink?.paintFlags =
            searchBinding?.textBrowseLink?.paintFlags!! or Paint.UNDERLINE_TEXT_FLAG

        searchBinding?.textBrowseLink?.setOnClickListener {
            homeViewModel.onBrowseByCategoryClicked()
            mainFlowNavigationViewModel.onBrowseByCategoryNavigated()
        }

        searchBinding?.textSearch?.setOnClickListener {
            homeViewModel.onSearchClicked()
        }
        binding?.imageClose?.setOnClickListener {
            // Closing also detaches both listeners, so later scrolling cannot slide the bar back
            // in; from then on visibility follows floatingSignInShown.
            binding?.motionRoot?.setTransitionListener(null)
            binding?.recyclerHome?.removeOnScrollListener(onScrollListener)
            homeViewModel.onFloatingSignInCloseClicked()
        }
        binding?.signInButton?.setOnClickListener {
            homeViewModel.onLoginClicked()
            mainFlowNavigationViewModel.onSignInNavigated()
        }
        initList()
        binding?.motionRoot?.setTransitionListener(transitionListener)
        binding?.recyclerHome?.addOnScrollListener(onScrollListener)
    }

    private fun initList() {
        binding?.recyclerHome?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.recyclerHome?.itemAnimator = DefaultItemAnimator().apply {
            // With change animations off, resubmitted items update in place with no crossfade.
            supportsChangeAnimations = false
        }
        binding?.recyclerHome?.adapter = homeAdapter
    }

    private fun observeData() {
        homeViewModel.homeItems.nonNullObserve(viewLifecycleOwner) { items ->
            homeAdapter?.submitList(items)
            // Posted so it runs after the list has laid out the new items; it passes the
            // accumulated scrollByY, e.g. 300 px down then 100 px up gives y = 200.
            binding?.recyclerHome?.post {
                binding?.recyclerHome?.scrollTo(0, onScrollListener.scrollByY)
            }
        }
        homeViewModel.userName.nonNullObserve(viewLifecycleOwner) { title ->
            searchBinding?.textWelcomeTitle?.text = if (title.isEmpty()) {
                getString(R.string.cr_home_user_greeting_there)
            } else {
                getString(R.string.cr_home_user_greeting, title)
            }
        }
        homeViewModel.isUserSignedIn.nonNullObserve(viewLifecycleOwner) { isUserSignedIn ->
            if (isUserSignedIn) {
                toggleSignInLayoutVisibility(false)
            } else {
                // A null floatingSignInShown counts as shown, so a signed-out user sees the bar
                // until the view model says otherwise.
                toggleSignInLayoutVisibility(homeViewModel.floatingSignInShown.value ?: true)
            }
            // Items reload on every sign-in state emission, because the list contents depend on
            // it.
            homeViewModel.loadHomeItems()
        }
        // When connected, the buying guide is fetched; when not, its home item is put into the
        // error state.
        homeViewModel.isNetworkConnected().nonNullObserve(viewLifecycleOwner) { isConnected ->
            if (isConnected) {
                homeViewModel.fetchBuyingGuideItem()
            } else {
                homeViewModel.updateBuyingGuideItem(
                    state = BuyingGuideHomeItem.STATE.HAS_ERROR
                )
            }
        }
        homeViewModel.floatingSignInShown.nonNullObserve(viewLifecycleOwner) { show ->
            toggleSignInLayoutVisibility(show)
        }
        // Observation starts only after every observer above is registered.
        homeViewModel.startNetworkStateObserving()
    }

    /**
     * Toggle login layout visibility by sliding it in or out
     */
    private fun toggleSignInLayoutVisibilityAnimated(isVisible: Boolean) {
        // The background's height is the slide distance. If the binding is null, nothing runs.
        // Before layout the height is 0, so hiding moves nothing.
        binding?.signInBackground?.height?.toFloat()?.also { height ->
            changeViewTranslationY(isVisible, height, binding!!.signInBackground.animate())
            changeViewTranslationY(isVisible, height, binding!!.signInButton.animate())
            changeViewTranslationY(isVisible, height, binding!!.imageClose.animate())
        }
    }

    /**
     * Visible means translationY 0, its resting place; hidden pushes the view down by the given
     * distance, e.g. a 120 px background gives translationY 120f.
     */
    private fun changeViewTranslationY(
        isVisible: Boolean,
        translation: Float,
        animator: ViewPropertyAnimator
    ) {
        if (isVisible) {
            animator.translationY(0f)
        } else {
            animator.translationY(translation)
        }.start()
    }

    /**
     * This is the instant variant. GONE removes the views from layout, while the animated variant
     * only translates them.
     */
    private fun toggleSignInLayoutVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.signInBackground?.visibility = visibility
        binding?.signInButton?.visibility = visibility
        binding?.imageClose?.visibility = visibility
    }

    private val transitionListener = object : TransitionAdapter() {
        override fun onTransitionTrigger(
            motionLayout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
            isPositiveScrolling = positive
            // Acts only when sign-in state is exactly false; a not-yet-loaded null leaves the bar
            // alone. A positive trigger hides the bar, a negative one shows it.
            if (homeViewModel.isUserSignedIn.value == false) {
                if (positive) {
                    toggleSignInLayoutVisibilityAnimated(false)
                } else {
                    toggleSignInLayoutVisibilityAnimated(true)
                }
            }
        }
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        // Running sum of vertical scroll deltas. The listener is a fragment field, not a view
        // field, so the sum survives view recreation and is used to restore the position.
        var scrollByY = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dy > 0 (scrolling toward later items) hides the bar; dy of 0 or less shows it.
            if (homeViewModel.isUserSignedIn.value == false && isPositiveScrolling) {
                if (dy > 0)
                    toggleSignInLayoutVisibilityAnimated(false)
                else
                    toggleSignInLayoutVisibilityAnimated(true)
            }
            scrollByY += dy
        }
    }


    /**
     * Back presses are delegated to the view model instead of the default fragment handling.
     */
    override fun onBackPressed() {
        homeViewModel.onBackPressed()
    }
}
