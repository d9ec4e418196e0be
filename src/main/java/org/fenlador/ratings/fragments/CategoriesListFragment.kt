/*
 * Shows a list of product categories in one of three modes: the children of a parent category
 * (parentCategoryId), the categories of a brand (brandId), or the user's saved categories
 * (saved_mode). The last two come from the fragment arguments read in onAttach. Each overridden
 * hook branches on these fields to pick the title, adapter, data source, count and navigation, and
 * the hooks do not all test them in the same order. In brand mode, fetched brand data either
 * replaces this screen with a products list when the brand has a single category, or refills the
 * brand adapter. In saved mode, the list is reloaded on every resume and the scroll position
 * captured in onPause is restored.
 */
package org.fenlador.ratings.fragments

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmRecyclerViewAdapter
import java.util.Date
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.BrandCategoriesListAdapter
import org.fenlador.ratings.adapters.ProductCategoriesListAdapter
import org.fenlador.ratings.adapters.ProductCategoriesListAdapterWithAskCr
import org.fenlador.ratings.adapters.SavedCategoriesItemsAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.CategoryViewHolder
import org.fenlador.ratings.fragments.core.ProductCategoriesListFragment
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.viewmodels.BrandsViewModel
import org.fenlador.ratings.viewmodels.CategoriesViewModel
import org.fenlador.ratings.viewmodels.SuperCategoriesViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class CategoriesListFragment : ProductCategoriesListFragment() {

    /**
     * Zero means brand mode is off; a nonzero value makes brand mode win over the parent-category
     * branch in doDataInitialization and getAdapter.
     */
    var brandId: Long = 0L
    var isSavedMode: Boolean = false
    /**
     * Written in onPause from the first visible row and applied again in postListInitialization,
     * which only does so in saved mode.
     */
    var topItemOffset: Int = 0
    var topItemPosition: Int = 0
    val categoriesViewModel by viewModel<CategoriesViewModel>()
    val superCategoriesViewModel by viewModel<SuperCategoriesViewModel>()
    val brandsViewModel by viewModel<BrandsViewModel>()
    /**
     * Disposed at the start of each reloadSavedItems call, so at most one saved-items subscription
     * is alive.
     */
    private var savedItemsDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments the defaults stay at 0 and false, which leaves brand and saved mode
        // off.
        arguments?.let {
            brandId = it.getLong("brand_id", 0L)
            isSavedMode = it.getBoolean("saved_mode", false)
        }
    }

    /**
     * Order of precedence is parent category, then brand, then saved mode; a missing supercategory
     * returns an empty title straight from the function.
     */
    override fun getTitleString(): String {
        return when {
            parentCategoryId != 0L -> {
                val superCategory = superCategoriesViewModel.getSupercategory(parentCategoryId, realmRatings)
                superCategory?.productGroupName ?: return ""
            }
            brandId != 0L -> brandsViewModel.getBrand(brandId, realmRatings)?.brandName ?: ""
            isSavedMode -> getString(R.string.title_activity_saved)
            else -> ""
        }
    }

    /**
     * startUpload runs before any branch; when neither a brand nor a parent is set, which includes
     * saved mode, the list is built directly.
     */
    override fun doDataInitialization() {
        startUpload()
        when {
            brandId != 0L -> observeBrandsResults()
            parentCategoryId != 0L -> observeResults(getLiveDataToObserve())
            else -> initList()
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<UniversalViewHolder>? {
        return when {
            // Brand mode supplies no main adapter; its list comes from getAdditionalAdapter
            // instead.
            brandId != 0L -> null
            parentCategoryId != 0L -> getCategoriesAdapter()
            isSavedMode -> getSavedCategoriesAdapter()
            else -> null
        }
    }

    override fun getAdditionalAdapter(): RecyclerView.Adapter<CategoryViewHolder>? {
        val brandCategories = brandsViewModel.getBrandCategories(brandId, realmRatings)

        val ids = brandCategories.map { it.id }

        // The image map is copied into a mutable one so updateBrandAdapterList can add paths to it
        // later.
        val images = brandsViewModel.getBrandCategoryImages(ids, brandId)
        return BrandCategoriesListAdapter(brandCategories, brandId, images.toMutableMap())
    }

    /**
     * Pull-to-refresh is only offered when a parent category is set; postListInitialization also
     * turns it off in saved mode.
     */
    override fun isSwipeToRefreshEnabled(): Boolean = parentCategoryId != 0L

    override fun postListInitialization() {
        if (isSavedMode) {
            val savedItems = categoriesViewModel.getAllSavedProductsCount(databaseRealm)
            // A count of zero or less shows the no-saved-items message and hides the list;
            // otherwise the message is hidden and the list is shown.
            if (savedItems <= 0) {
                context?.let {
                    showEmptyMessage(getString(R.string.alert_message_no_saved), false, getString(R.string.alert_title_no_saved))
                }
                recyclerView?.doGone()
            } else {
                alertMessageView?.doGone()
                recyclerView?.doVisible()
            }
            swipeRefresh?.isEnabled = false
            (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(topItemPosition, topItemOffset)
        }
    }

    private fun getCategoriesAdapter(): RealmRecyclerViewAdapter<ProductCategory, UniversalViewHolder> {
        // The AskCr variant is used only when the helper reports it visible for this parent and
        // saved mode is off; it also receives the supercategory name, or an empty string.
        return if (parentCategoryId != 0L && askCrVisibilityHelper.isAskCRVisible(parentCategoryId) && !isSavedMode)
            ProductCategoriesListAdapterWithAskCr(
                    categoriesViewModel.getCategoriesFromCache(realmRatings, parentCategoryId),
                    userRepository.getUserSignedState(),
                    superCategoriesViewModel.getSupercategory(parentCategoryId, realmRatings)?.productGroupName ?: "")
        else ProductCategoriesListAdapter(
                categoriesViewModel.getCategoriesFromCache(realmRatings, parentCategoryId),
                userRepository.getUserSignedState())
    }

    private fun getSavedCategoriesAdapter(): SavedCategoriesItemsAdapter {
        return SavedCategoriesItemsAdapter(categoriesViewModel.getSavedCategories(databaseRealm))
    }

    override fun getAdditionalItemDecoration(): RecyclerView.ItemDecoration? {
        if (isSavedMode)
            // The sticky header gets the adapter only if it implements StickyHeaderInterface;
            // otherwise the cast passes null. Dividers are also drawn after the last row.
            return StickyHeaderItemDecoration((recyclerView?.adapter) as? StickyHeaderItemDecoration.StickyHeaderInterface, recyclerView,
                    dividerDrawer = HorizontalDividerDrawer.Builder()
                            .setDrawIfLast(true)
                            .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                            .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                            .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
                            .setDividerRightPadding(0).build())
        return null
    }

    override fun onResume() {
        super.onResume()
        when {
            // Sends the current toolbar title; a missing binding makes the text the string "null".
            brandId != 0L -> analytics.categoriesByBrandList(fragmentCategoriesBinding?.toolbarTitle?.text.toString())
            isSavedMode -> reloadSavedItems()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the first attached row's top offset and its adapter position; with no rows
        // attached, the earlier values stay.
        recyclerView?.getChildAt(0)?.let {
            topItemOffset = it.top
            topItemPosition = recyclerView?.getChildAdapterPosition(it) ?: 0
        }
    }

    /**
     * Reload and initial loads exist only for parent-category mode; otherwise null is returned.
     */
    override fun getReloadLiveDataToObserve(): LiveData<ResponseEntity>? {
        return if (parentCategoryId != 0L) categoriesViewModel.reloadCategories(parentCategoryId) else null
    }

    override fun getLiveDataToObserve(): LiveData<ResponseEntity>? {
        return if (parentCategoryId != 0L) categoriesViewModel.getCategoriesList(parentCategoryId) else null
    }

    /**
     * Checks the parent first, then saved mode, then brand, so a fragment with both a brand and a
     * parent counts parent categories here.
     */
    override fun getProductCategoriesCount(): Int {
        return when {
            parentCategoryId != 0L -> categoriesViewModel.getCategoriesFromCache(realmRatings, parentCategoryId).count()
            isSavedMode -> categoriesViewModel.getSavedCategories(databaseRealm).count()
            brandId != 0L -> brandsViewModel.getBrandCategories(brandId, realmRatings).count()
            else -> 0
        }
    }

    override fun replaceSelfByNextList() {
        if (isSavedMode) return
        // Opens the products screen for the first cached category, using id 0 when none is
        // yielded, and forwards this fragment's arguments.
        appRouter.replaceScreen(Screen.Ratings.FragmentProducts(categoriesViewModel.getCategoriesFromCache(realmRatings, parentCategoryId).first()?.id
                ?: 0, additionalExtras = arguments ?: Bundle()))
    }

    override fun doCancel() {
        categoriesViewModel.cancelCategoriesRequest()
    }

    override fun getLastFetchedDate(): Date {
        // Uses the earliest lastFetchDate among the cached categories, falling back to
        // getLastUpdateDate when the query gives no date.
        return categoriesViewModel.getCategoriesFromCache(realmRatings, parentCategoryId)
                .where().minimumDate("lastFetchDate") ?: getLastUpdateDate().toDate()
    }

    private fun reloadSavedItems() {
        savedItemsDisposable?.dispose()
        // The argument to just is evaluated at once, when this line runs, on the calling thread;
        // the schedulers only govern delivery, which lands on the main thread.
        savedItemsDisposable = Observable.just(categoriesViewModel.getSavedCategories(databaseRealm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { reloadSavedItems() }
                .subscribe {
                    // The adapter is rebuilt before postListInitialization so the empty check and
                    // the scroll restore apply to fresh data.
                    setupAdapter()
                    postListInitialization()
                }
    }

    private fun observeBrandsResults() {
        // The realm handed to getFetchedBrand is closed by use once the observer is registered;
        // later callbacks read through realmRatings instead.
        databaseRealm.realmRatings.use { realm ->
            brandsViewModel.getFetchedBrand(brandId, realm).nonNullObserve(this) {
                // A brand with no more than one category skips the list and jumps straight to its
                // products.
                if (brandId != 0L && !brandsViewModel.moreThanOneCategories(brandId))
                    navigateIfOnlyOneBrandCategory()
                else updateBrandAdapterList()
            }
        }
    }

    private fun navigateIfOnlyOneBrandCategory() {
        // When the brand cannot be read, the analytics title becomes the literal "null".
        val title = databaseRealm.realmRatings.use {
            brandsViewModel.getBrand(brandId, it)?.brandName ?: "null"
        }

        analytics.categoriesByBrandList(title)
        appRouter.replaceScreen(Screen.Ratings.FragmentProducts(brandsViewModel.getBrandSingleCategoryId(brandId), brandId,
                additionalExtras = (arguments ?: Bundle())))
    }

    private fun updateBrandAdapterList() {
        val adapter = recyclerView?.adapter
        // Refreshes categories and images only while the brand adapter is attached; initList runs
        // in either case.
        if (adapter is BrandCategoriesListAdapter) {
            val categories = brandsViewModel.getBrandCategories(brandId, realmRatings)
            adapter.categories = categories

            val ids = categories.map { it.id }

            brandsViewModel.getBrandCategoryImages(ids, brandId).entries.forEach {
                // Null image paths are skipped, and nothing is added when the adapter's map is
                // null.
                if (it.value != null)
                    adapter.categoryImagesPath?.put(it.key, it.value)
            }
        }
        initList()
    }

    companion object {
        /**
         * String identifier exposed as TAG; this class itself does not read it.
         */
        const val TAG = "categories_list"
    }
}
