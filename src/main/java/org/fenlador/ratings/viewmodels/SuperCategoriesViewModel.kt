/*
 * Forwards supercategory queries to CategoriesRepository with the constant 4, using 3 when reading
 * the parent sub-franchise, and passes featured-category requests to FeaturedRepository. Each
 * source offers a cache-first LiveData load, a forced reload, a read through a caller-owned open
 * Realm and a cancel call.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.realm.Realm
import io.realm.RealmResults

import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.FeaturedRepository
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity

class SuperCategoriesViewModel(private val productCategoriesRepository: CategoriesRepository,
                               private val featuredRepository: FeaturedRepository) : ViewModel() {

    /**
     * parentId may be null; it is handed on unchanged.
     */
    fun loadSupercategoriesListUsingCache(parentId: Long?): LiveData<ResponseEntity> {
        return productCategoriesRepository.loadProductCategoriesUsingCache(parentId, 4)
    }

    /**
     * Unlike the cached load, this always calls fetchProductCategories with the current time and
     * NetworkUtils.getLongTimeAgo() as its time arguments.
     */
    fun reloadSupercategories(parentId: Long?): LiveData<ResponseEntity> {
        return productCategoriesRepository.fetchProductCategories(parentId, 4, NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo())
    }

    fun getSupercategoriesFromCache(parentId: Long?, realm: Realm): RealmResults<ProductCategory> {
        return productCategoriesRepository.getProductCategoriesFromCache(parentId, 4, realm)
    }

    fun cancelSupercategoriesRequest() {
        productCategoriesRepository.cancelProductCategories()
    }

    fun getSupercategory(id: Long, realm: Realm) =
            productCategoriesRepository.getProductCategory(id, 4, realm)

    fun getSingleCategory(parentId: Long, realm: Realm): ProductCategory? {
        val productCategory = getSubFranchise(parentId, realm)
        // Uses the same fallback as the sub-franchise model: the first linked child of the cached
        // sub-franchise, otherwise the repository's single child with 4.
        return (productCategory?.childCategories?.firstOrNull()) ?:
                productCategoriesRepository.getSingleChildOfProductCategory(parentId, 4, realm)
    }

    fun getSubFranchise(subFranchiseId: Long, realm: Realm) =
            productCategoriesRepository.getProductCategory(subFranchiseId, 3, realm)

    fun getFeaturedCategories(): LiveData<ResponseEntity> {
        return featuredRepository.getFeaturedCategoriesUsingCache()
    }

    fun getFeaturedCategoriesFromCache(realm: Realm): RealmResults<ProductCategory> {
        return featuredRepository.getFeaturedCategoriesFromCache(realm)
    }

    fun reloadFeaturedCategories(): LiveData<ResponseEntity> {
        return featuredRepository.reloadFeaturedCategories()
    }

    fun cancelFeaturedCategories() {
        featuredRepository.cancelFeatured()
    }

}
