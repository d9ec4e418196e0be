/*
 * Lists the supercategories under the sub-franchise given by parentCategoryId by wiring each hook
 * of ProductCategoriesListFragment to SuperCategoriesViewModel. The adapter, the item count and
 * the last-fetched date read one cached Realm query for that parent. The initial and reload
 * LiveData both come from the view model. replaceSelfByNextList moves on to the categories screen
 * for the category returned by getSingleCategory. The class is open and its view model is public,
 * so subclasses can reuse both.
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
import org.fenlador.ratings.viewmodels.SuperCategoriesViewModel

import org.koin.android.viewmodel.ext.android.viewModel

open class SuperCategoriesListFragment : ProductCategoriesListFragment() {

    /**
     * Koin creates this lazily on first access; it is not private, so subclasses and other callers
     * can reach it.
     */
    val superCategoriesViewModel: SuperCategoriesViewModel by viewModel()

    override fun doDataInitialization() {
        // startUpload is called before subscribing, so it runs ahead of any result the LiveData
        // delivers.
        startUpload()
        observeResults(getLiveDataToObserve())
    }

    override fun getTitleString(): String {
        val subFranchiseName = superCategoriesViewModel.getSubFranchise(parentCategoryId, realmRatings)?.productGroupName
        // The title is empty when the sub-franchise is not in the cache.
        return subFranchiseName ?: ""
    }

    override fun getAdapter(): RealmRecyclerViewAdapter<ProductCategory, UniversalViewHolder> =
            ProductCategoriesListAdapter(
                    superCategoriesViewModel.getSupercategoriesFromCache(parentCategoryId, realmRatings),
                    userRepository.getUserSignedState())

    override fun getLiveDataToObserve(): LiveData<ResponseEntity> =
            superCategoriesViewModel.loadSupercategoriesListUsingCache(parentCategoryId)

    override fun getReloadLiveDataToObserve(): LiveData<ResponseEntity> =
            superCategoriesViewModel.reloadSupercategories(parentCategoryId)

    override fun getProductCategoriesCount(): Int =
            superCategoriesViewModel.getSupercategoriesFromCache(parentCategoryId, realmRatings).size

    override fun replaceSelfByNextList() {
        val args = Bundle()
        args.putLong("parent_product_category_id",
                superCategoriesViewModel.getSingleCategory(parentCategoryId, realmRatings)?.id ?: 0)
        // Swaps this screen for the categories list instead of adding that list after this one.
        appRouter.replaceScreen(Screen.Ratings.FragmentCategories(args))
    }

    override fun doCancel() {
        superCategoriesViewModel.cancelSupercategoriesRequest()
    }

    // Oldest fetch time among the cached entries, or the last global update when none is stored
    override fun getLastFetchedDate(): Date =
            superCategoriesViewModel.getSupercategoriesFromCache(parentCategoryId, realmRatings)
                    .where().minimumDate(ProductCategory::lastFetchDate.name) ?: getLastUpdateDate().toDate()

    /**
     * Left empty, so nothing extra runs once the list is set up.
     */
    override fun postListInitialization() {}

    override fun getAdditionalItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun isSwipeToRefreshEnabled(): Boolean = true

}
