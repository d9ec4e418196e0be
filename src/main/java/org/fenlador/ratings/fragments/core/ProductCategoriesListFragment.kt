/*
 * Base screen for a list of product categories under one parent, drawn from a Realm instance taken
 * from DatabaseRealm in onCreate and closed in onDestroy. The parent id comes from the fragment
 * arguments in onAttach. onViewCreated sets up the toolbar, clears the adapter and calls
 * startUpload. Each onResume then runs initData, which asks the subclass to fetch, builds the list
 * from stored data, or swaps to the next screen when no categories are stored. Fetch results reach
 * observeResults through LiveData, and the number of stored categories then decides whether the
 * list is built, the next list replaces this one, or observation starts again.
 */
package org.fenlador.ratings.fragments.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import java.util.Date
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.CategoryViewHolder
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.FragmentCategoriesBinding
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.utils.LiveDataResponseItemObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.utils.setupMenuIcon
import org.koin.android.ext.android.inject

/**
 * Subclasses supply the data source, counts, adapters, title and navigation, while this class
 * decides when each of these is used.
 */
abstract class ProductCategoriesListFragment : DefaultListFragment() {
    var fragmentCategoriesBinding: FragmentCategoriesBinding? = null

    /**
     * Zero is the default when no parent was passed, and trackPage sends no analytics for it.
     */
    var parentCategoryId: Long = 0
    var categoryName: String? = null
    /**
     * Assigned in onCreate and closed in onDestroy, so using it outside that span either throws or
     * hits a closed Realm.
     */
    lateinit var realmRatings: Realm

    val databaseRealm: DatabaseRealm by inject()
    val appRouter: AppRouter by inject()
    val userRepository: UserRepository by inject()
    val askCrVisibilityHelper: AskCRHelper by inject()
    val analytics: Analytics by inject()

    abstract fun getLastFetchedDate(): Date
    abstract fun getProductCategoriesCount(): Int
    abstract fun replaceSelfByNextList()
    abstract fun postListInitialization()
    abstract fun doDataInitialization()
    abstract fun doCancel()
    abstract fun getAdditionalItemDecoration(): RecyclerView.ItemDecoration?
    abstract fun getTitleString(): String
    abstract fun getLiveDataToObserve(): LiveData<ResponseEntity>?
    abstract fun getReloadLiveDataToObserve(): LiveData<ResponseEntity>?
    abstract fun isSwipeToRefreshEnabled(): Boolean
    abstract fun getAdapter(): RecyclerView.Adapter<UniversalViewHolder>?
    protected open fun getAdditionalAdapter(): RecyclerView.Adapter<CategoryViewHolder>? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realmRatings = databaseRealm.realmRatings
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Gives 0 when there are no arguments, and Bundle.getLong also gives 0 for a missing key.
        parentCategoryId = arguments?.getLong(PARENT_CATEGORY_ID) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentCategoriesBinding = FragmentCategoriesBinding.inflate(inflater, container, false)
        return fragmentCategoriesBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // Clearing the adapter makes the first initList call setupAdapter rather than only
        // notifying an old adapter.
        recyclerView?.adapter = null
        startUpload()
    }

    protected open fun setupToolbar() {
        setupMenuIcon(context, fragmentCategoriesBinding?.toolbar)
        fragmentCategoriesBinding?.toolbar?.inflateMenu(R.menu.menu_main_actionbar)
    }

    protected open fun setTitle(title: String) {
        fragmentCategoriesBinding?.toolbarTitle?.text = title
    }

    protected open fun initData() {
        setTitle(getTitleString())
        // A stale fetch date hands loading to the subclass, whose results come back through
        // observeResults.
        if (NetworkUtils.shouldFetch(getLastFetchedDate())) {
            doDataInitialization()
        } else {
            if (getProductCategoriesCount() == 0) {
                // Posting defers the fragment swap until onResume has returned, and nothing
                // happens if recyclerView is null.
                recyclerView?.post { replaceSelfByNextList() }
            } else {
                initList()
                trackPage()
            }
        }
    }

    private fun trackPage() {
        if (parentCategoryId != 0L) {
            // Looks up the parent category by its id so its path can be reported; a missing row is
            // reported as the text "null".
            val category = realmRatings.where(ProductCategory::class.java).equalTo("id", parentCategoryId).findFirst()
            val path = category?.path ?: "null"
            analytics.categorySelected(path)
            analytics.categorySelectedAskCR(path)
        }
    }

    protected open fun setupAdapter() {
        swipeRefresh?.isEnabled = isSwipeToRefreshEnabled()
        // The main adapter wins; if both are null, the list stays without an adapter.
        recyclerView?.adapter = getAdapter() ?: getAdditionalAdapter()
    }

    override fun onStart() {
        super.onStart()
        // Decorations and listeners added here are all removed in onStop, so repeated start and
        // stop cycles do not stack them.
        getAdditionalItemDecoration()?.let { recyclerView?.addItemDecoration(it) }
        fragmentCategoriesBinding?.toolbar?.setNavigationOnClickListener { appRouter.consumeResult(Screen.ResultCodes.RESULT_OPEN_NAV_MENU) }
        fragmentCategoriesBinding?.toolbar?.setOnMenuItemClickListener { menuItem ->
            return@setOnMenuItemClickListener when (menuItem.itemId) {
                R.id.menu_search -> {
                    appRouter.navigateTo(Screen.Common.Search())
                    true
                }
                else -> false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        recyclerView?.removeAllDecorations()
        fragmentCategoriesBinding?.toolbar?.setNavigationOnClickListener(null)
        fragmentCategoriesBinding?.toolbar?.setOnMenuItemClickListener(null)
    }

    protected open fun observeResults(liveData: LiveData<ResponseEntity>?) {
        // The observer gets this fragment and lambdas that take it back as self. An error shows an
        // empty message. On success the stored count is checked: 0 refreshes Realm and observes
        // again, more than 1 builds the list, and exactly 1 skips ahead, so a parent with one
        // child category never shows a one-row list.
        liveData?.observe(this, LiveDataResponseItemObserver(
                this,
                { self, errorMessage -> self.showEmptyMessage(errorMessage) },
                { self ->
                    val productCategoriesCount = self.getProductCategoriesCount()
                    if (productCategoriesCount == 0) {
                        // Nothing visible yet: refresh the realm and observe again
                        self.realmRatings.refresh()
                        self.observeResults(self.getLiveDataToObserve())
                    } else if (productCategoriesCount > 1) {
                        self.initList()
                    } else {
                        recyclerView?.post { self.replaceSelfByNextList() }
                    }
                }))
    }

    fun initList() {
        // After state has been saved the adapter is rebuilt instead of just notified.
        if (recyclerView?.adapter == null || isStateSaved) {
            setupAdapter()
        } else {
            recyclerView?.adapter?.notifyDataSetChanged()
        }
        stopUpload()
        // Fades the list in from fully transparent to opaque once data is ready.
        recyclerView?.doAnimationAlpha(0f, 1f)
        swipeRefresh?.isEnabled = isSwipeToRefreshEnabled()
        postListInitialization()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun onRefresh() {
        super.onRefresh()
        // A pull to refresh reloads only when the subclass provides a reload source.
        getReloadLiveDataToObserve()?.let { observeResults(it) }
    }

    override fun getDecorations(): List<RecyclerView.ItemDecoration> {
        // Divider is drawn after the last row too, indented on the left by the category list
        // padding, with no right padding.
        return listOf(HorizontalItemsDividerDecoration.Builder()
                .setDividerDrawer(HorizontalDividerDrawer.Builder()
                        .setDrawIfLast(true)
                        .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
                        .setDividerRightPadding(0)
                        .build()
                )
                .build()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending work is cancelled before the Realm it may use is closed, and the binding is
        // released last.
        doCancel()
        realmRatings.close()
        fragmentCategoriesBinding = null
    }

    companion object {
        /**
         * Argument key read in onAttach to get the parent category id.
         */
        const val PARENT_CATEGORY_ID = "parent_product_category_id"
    }
}
