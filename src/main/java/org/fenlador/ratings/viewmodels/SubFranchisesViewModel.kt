/*
 * Forwards sub-franchise queries to CategoriesRepository, passing the constant 3 with each one, or
 * 2 when looking up the parent franchise. The LiveData methods cover a cache-first load and a
 * forced network reload. The Realm methods read cached ProductCategory rows through a Realm that
 * the caller opens and must keep open while the results are used.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.realm.Realm
import io.realm.RealmResults

import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity

class SubFranchisesViewModel(private val productCategoriesRepository: CategoriesRepository) : ViewModel() {

    fun loadSubfranchisesListUsingCache(franchiseId: Long): LiveData<ResponseEntity> {
        return productCategoriesRepository.loadProductCategoriesUsingCache(franchiseId, 3)
    }

    fun reloadSubfranchises(franchiseId: Long): LiveData<ResponseEntity> {
        // Passes NetworkUtils.getNowTime() and longTimeAgo, not the cached load path.
        return productCategoriesRepository.fetchProductCategories(franchiseId, 3, NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo())
    }

    fun getSubfranchisesFromCache(franchiseId: Long, realm: Realm): RealmResults<ProductCategory> {
        return productCategoriesRepository.getProductCategoriesFromCache(franchiseId, 3, realm)
    }

    fun getSubfranchise(id: Long, realm: Realm) =
            productCategoriesRepository.getProductCategory(id, 3, realm)

    fun cancelSubfranchisesRequest() {
        productCategoriesRepository.cancelProductCategories()
    }

    fun getFranchise(franchiseId: Long, realm: Realm) =
            productCategoriesRepository.getProductCategory(franchiseId, 2, realm)

    fun getSingleSubfranchise(parentId: Long, realm: Realm): ProductCategory? {
        val productCategory = getFranchise(parentId, realm)
        // Prefers the first child already linked to the cached franchise. If the franchise is
        // missing or has no children, it asks the repository for the single child with 3. For
        // example, franchise 7 with children A and B gives A.
        return (productCategory?.childCategories?.firstOrNull()) ?:
                productCategoriesRepository.getSingleChildOfProductCategory(parentId, 3, realm)
    }

}
