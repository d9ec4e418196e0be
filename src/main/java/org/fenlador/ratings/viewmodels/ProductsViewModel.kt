/*
 * Supplies product lists for one category, either by passing loading and network refresh straight
 * to the products repository or by building sorted Realm queries over cached data. Each cache
 * query starts from a result set the repository returns for the caller's Realm. The filtered
 * variants then narrow it through the filter helper, sort it with parallel lists of field names
 * and sort orders, and run it at once with findAll. The sort is the helper's default for the given
 * sign-in state, or, when filters apply, an order built from the filter map and the user
 * repository's signed-in state.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.ViewModel

import io.realm.Realm
import io.realm.RealmResults

import org.fenlador.ratings.filter.FilterGroupHandler
import org.fenlador.ratings.filter.ProductsListFilterHelper
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.NetworkUtils

class ProductsViewModel(
    private val productsRepository: ProductsRepository,
    private val categoryRepository: CategoriesRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    fun getProductsForCategory(categoryId: Long) = productsRepository.loadProductsUsingCache(categoryId)

    fun getProductsCount(categoryId: Long) = productsRepository.getProductsCount(categoryId)

    /**
     * Refreshes from the network, passing the current time and the helper's long-ago time as the
     * two time arguments.
     */
    fun reloadProducts(categoryId: Long) = productsRepository.fetchProducts(categoryId, NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo())

    fun getProductsFromCache(
        categoryId: Long,
        realm: Realm,
        isSignedIn: Boolean
    ): RealmResults<Product> {
        val sorting = ProductsListFilterHelper.getDefaultSort(isSignedIn)
        // Field names and sort orders are matched by position, so both lists from the helper must
        // have the same length for Realm's array sort.
        return productsRepository.getProductsFromCache(categoryId, realm)
            .where()
            .sort(sorting.first.toTypedArray(), sorting.second.toTypedArray())
            .findAll()
    }

    /**
     * Finds the earliest lastFetchDate among cached products. Realm returns null when there is
     * nothing to compare, and then the long-ago time is used. The signed-in flag only changes the
     * sort, not the minimum.
     */
    fun getLastFetchDate(categoryId: Long, realm: Realm) =
        getProductsFromCache(categoryId, realm, true).minDate("lastFetchDate") ?: NetworkUtils.getLongTimeAgo()

    fun getFilteredProducts(
        categoryId: Long,
        realm: Realm,
        filterMap: Map<Int, FilterGroupHandler>
    ): RealmResults<Product> {
        // Unlike the default-sort variants, the sign-in state comes from the user repository
        // rather than from the caller.
        val sorting = ProductsListFilterHelper.getSortOrder(filterMap, userRepository.getUserSignedState())
        return ProductsListFilterHelper.appendQuery(filterMap, productsRepository.getProductsFromCache(categoryId, realm).where())
            .sort(sorting.first.toTypedArray(), sorting.second.toTypedArray())
            .findAll()
    }

    fun getSavedProducts(
        categoryId: Long,
        realm: Realm,
        isSignedIn: Boolean
    ): RealmResults<Product> {
        val sorting = ProductsListFilterHelper.getDefaultSort(isSignedIn)
        return productsRepository.getSavedProductsForCategory(categoryId, realm)
            .where()
            .sort(sorting.first.toTypedArray(), sorting.second.toTypedArray())
            .findAll()
    }

    fun getFilteredSavedProducts(
        categoryId: Long,
        realm: Realm,
        filterMap: Map<Int, FilterGroupHandler>
    ): RealmResults<Product> {
        val sorting = ProductsListFilterHelper.getSortOrder(filterMap, userRepository.getUserSignedState())
        return ProductsListFilterHelper.appendQuery(filterMap, productsRepository.getSavedProductsForCategory(categoryId, realm).where())
            .sort(sorting.first.toTypedArray(), sorting.second.toTypedArray())
            .findAll()
    }

    fun getLastViewedProducts(realm: Realm) = productsRepository.getLastViewedProducts(realm)

    /**
     * Hands cancellation of product work to the repository.
     */
    fun cancelProducts() {
        productsRepository.cancelProducts()
    }

    /**
     * Yields an empty string when the category is not found or has no group name.
     */
    fun getCategoryName(categoryId: Long, realm: Realm) = categoryRepository.getProductCategory(categoryId, realm)?.productGroupName ?: ""
}
