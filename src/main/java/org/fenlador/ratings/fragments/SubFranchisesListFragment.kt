/*
 * Lists the sub-franchises of the franchise given by parentCategoryId by wiring the hooks of
 * ProductCategoriesListFragment to SubFranchisesViewModel. The adapter, the item count and the
 * last-fetched date all read the same cached Realm query for that parent. The first load and the
 * swipe reload each hand the base class a LiveData of ResponseEntity from the view model.
 * replaceSelfByNextList moves on to the supercategories screen for the sub-franchise that
 * getSingleSubfranchise returns.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import io.realm.RealmRecyclerViewAdapter

import java.util.Date

import org.fenlador.ratings.adapters.ProductCategoriesListAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.fragments.core.ProductCategoriesListFragment
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.viewmodels.SubFranchisesViewModel

import org.koin.android.viewmodel.ext.android.viewModel

class SubFranchisesListFragment : ProductCategoriesListFragment() {

    /**
     * Koin resolves this lazily, on first access.
     */
    private val subFranchisesViewModel: SubFranchisesViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reports the franchise again.
        analytics.franchiseSelected(parentCategoryId)
    }

    override fun doDataInitialization() {
        // startUpload is called before subscribing, so it runs ahead of any result the LiveData
        // delivers.
        startUpload()
        observeResults(getLiveDataToObserve())
    }

    override fun getTitleString(): String {
        val franchiseName = subFranchisesViewModel.getFranchise(parentCategoryId, realmRatings)?.productGroupName
        // The title is empty when the franchise is not in the cache.
        return franchiseName ?: ""
    }

    override fun getAdapter(): RealmRecyclerViewAdapter<ProductCategory, UniversalViewHolder> =
            ProductCategoriesListAdapter(
                    subFranchisesViewModel.getSubfranchisesFromCache(parentCategoryId, realmRatings),
                    userRepository.getUserSignedState())

    override fun getLiveDataToObserve(): LiveData<ResponseEntity> =
            subFranchisesViewModel.loadSubfranchisesListUsingCache(parentCategoryId)

    override fun getReloadLiveDataToObserve(): LiveData<ResponseEntity> =
            subFranchisesViewModel.reloadSubfranchises(parentCategoryId)

    override fun getProductCategoriesCount(): Int =
            subFranchisesViewModel.getSubfranchisesFromCache(parentCategoryId, realmRatings).size

    override fun replaceSelfByNextList() {
        val args = Bundle()
        // If getSingleSubfranchise returns null, the next screen receives id 0.
        args.putLong("parent_product_category_id", subFranchisesViewModel.getSingleSubfranchise(parentCategoryId, realmRatings)?.id
                ?: 0)
        // Swaps this screen for the supercategories list instead of adding that list after this
        // one.
        appRouter.replaceScreen(Screen.Ratings.FragmentSupercategories(args))
    }

    override fun doCancel() {
        subFranchisesViewModel.cancelSubfranchisesRequest()
    }

    // Oldest fetch time among the cached entries, or the last global update when none is stored
    override fun getLastFetchedDate(): Date =
            subFranchisesViewModel.getSubfranchisesFromCache(parentCategoryId, realmRatings)
                    .where().minimumDate(ProductCategory::lastFetchDate.name) ?: getLastUpdateDate().toDate()

    override fun getAdditionalItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun isSwipeToRefreshEnabled(): Boolean = true

    /**
     * Left empty, so nothing extra runs once the list is set up.
     */
    override fun postListInitialization() {

    }

}
