/*
 * Fills the shared SuperCategoriesListFragment list flow with car product categories from
 * CategoriesViewModel. The adapter and the item count read the Realm cache through realmRatings,
 * and the first load, the observed data and reloads all use the same view-model call. Title,
 * toolbar, post-initialization and next-list hooks are left empty, so this list shows no title of
 * its own.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import io.realm.RealmRecyclerViewAdapter

import java.util.Date

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.ProductCategoriesListAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.viewmodels.CategoriesViewModel

import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Display categories in Recycler View
 */
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class CarProductsCategoriesListFragment : SuperCategoriesListFragment() {

    /**
     * Shared by every override below, so they all use one view-model instance.
     */
    val categoriesViewModel by viewModel<CategoriesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_refreshable_list, container, false)
    }

    override fun setTitle(title: String) {
    }

    override fun postListInitialization() {
    }

    override fun getTitleString(): String {
        return ""
    }

    override fun setupToolbar() {
    }

    override fun replaceSelfByNextList() {
    }

    override fun doDataInitialization() {
        // startUpload is called before observing, so the progress state is set before any result
        // can arrive.
        startUpload()
        observeResults(categoriesViewModel.getCarProductCategoriesUsingFirebase())
    }

    /**
     * Built from the cached Realm categories and the user's signed state.
     */
    override fun getAdapter(): RealmRecyclerViewAdapter<ProductCategory, UniversalViewHolder> = ProductCategoriesListAdapter(
            categoriesViewModel.getCarProductsCategoriesFromCache(realmRatings),
            userRepository.getUserSignedState())

    override fun isSwipeToRefreshEnabled(): Boolean = true

    /**
     * Initial load and reload use the same source, so a swipe refresh runs the same fetch again.
     */
    override fun getLiveDataToObserve(): LiveData<ResponseEntity> = categoriesViewModel.getCarProductCategoriesUsingFirebase()

    override fun getReloadLiveDataToObserve(): LiveData<ResponseEntity> = categoriesViewModel.getCarProductCategoriesUsingFirebase()

    /**
     * Queries the cache again on each call rather than asking the adapter.
     */
    override fun getProductCategoriesCount(): Int = categoriesViewModel.getCarProductsCategoriesFromCache(realmRatings).size

    override fun doCancel() {
        categoriesViewModel.cancelCarProductsCategories()
    }

    /**
     * Always returns the current time, never a stored fetch time.
     */
    override fun getLastFetchedDate(): Date = NetworkUtils.getNowTime()

    /**
     * Returning null adds no extra item decoration.
     */
    override fun getAdditionalItemDecoration(): RecyclerView.ItemDecoration? = null
}
