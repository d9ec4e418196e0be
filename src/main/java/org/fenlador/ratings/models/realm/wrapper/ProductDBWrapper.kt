/*
 * Declares the Realm-backed product cache used alongside the category wrapper. Methods that take a
 * Realm return Product objects or live RealmResults tied to it, so callers must keep that Realm
 * open while reading them. The rest take only ids, dates or analytics.
 */
package org.fenlador.ratings.models.realm.wrapper

import io.realm.Realm
import io.realm.RealmResults
import java.util.Date
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.ratings.Product

interface ProductDBWrapper {
    fun getProductsCount(categoryId: Long): Int
    fun getProductsFromCache(categoryId: Long, realm: Realm): RealmResults<Product>
    fun getLastViewedProducts(realm: Realm): RealmResults<Product>
    fun getProductFromCache(productId: Long, realm: Realm): Product?
    fun copyOrUpdateSubcategoriesDiff(productsFromApiAsRealmObj: List<Product>, categoryId: Long, fetchDate: Date)
    fun cleanProducts(categoryId: Long, idArray: Array<Long>): Boolean
    fun cleanCategories(categoryId: Long, requestCategories: List<Long>)
    fun updateFetchDateForAll(categoryId: Long, fetchDate: Date)
    /**
     * Nullable, unlike getMinimumDate, which must return a Date.
     */
    fun getLastFetchedDate(productId: Long): Date?
    fun checkIfProductIsSaved(productId: Long): Boolean
    fun markProductSaved(productId: Long, saved: Boolean, analytics: Analytics)
    fun getMinOverallScore(categoryId: Long, realm: Realm): Int
    fun getMaxOverallScore(categoryId: Long, realm: Realm): Int
    fun getSavedProductsForCategory(categoryId: Long, realm: Realm): RealmResults<Product>
    fun getMinimumDate(categoryId: Long): Date
    fun getSingleProductFromCache(productId: Long, realm: Realm): Product?
}
