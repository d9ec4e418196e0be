/*
 * Caches products and their subcategories in Realm for the ratings screens. Readers refresh the
 * realm first so they see writes committed on other threads, then query by categoryId or id.
 * Writers run inside executeTransaction, so a batch either commits whole or rolls back. Incoming
 * API products are merged with the stored copy's local state before they replace it. Cleanup
 * deletes what the API no longer lists, and the lastFetchDate stamps let callers judge how stale a
 * category is.
 */
package org.fenlador.ratings.models.realm.wrapper

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.Date
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.models.realm.ratings.saveUnsaveItem
import org.fenlador.ratings.retrofit.NetworkUtils

/**
 * Realm-backed product cache. Methods that take a Realm work on the caller's instance and leave it
 * open. The others open their own instance and close it through use.
 */
class ProductDBWrapperImpl(private val databaseRealm: DatabaseRealm) : ProductDBWrapper {

    /**
     * The refresh brings this fresh instance up to the latest committed version before counting.
     */
    override fun getProductsCount(categoryId: Long): Int {
        databaseRealm.realmRatings.use { realm ->
            realm.refresh()
            return realm.where(Product::class.java).equalTo("categoryId", categoryId).count().toInt()
        }
    }

    override fun getProductsFromCache(categoryId: Long, realm: Realm): RealmResults<Product> {
        // Realm does not allow refresh inside a transaction, so a caller already writing gets the
        // data as its transaction sees it. The returned results stay live and are valid only while
        // the caller's realm stays open.
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(Product::class.java).equalTo("categoryId", categoryId).findAll()
    }

    override fun getLastViewedProducts(realm: Realm): RealmResults<Product> {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        // The most recently viewed product comes first.
        return realm.where(Product::class.java).isNotNull("lastViewedDate")
                .sort("lastViewedDate", Sort.DESCENDING).findAll()
    }

    override fun getProductFromCache(productId: Long, realm: Realm): Product? {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(Product::class.java).equalTo("id", productId).findFirst()
    }

    /**
     * The whole list goes in one transaction, and each product replaces the stored one with the
     * same primary key.
     */
    override fun copyOrUpdateSubcategoriesDiff(productsFromApiAsRealmObj: List<Product>, categoryId: Long, fetchDate: Date) {
        databaseRealm.realmRatings.use { realm ->
            realm.executeTransaction { innerRealm ->
                productsFromApiAsRealmObj.forEach { product ->
                    // The stored copy's image and attributes go before it is overwritten; its saved
                    // and last viewed dates and its categories carry over to the incoming copy.
                    innerRealm.where(Product::class.java).equalTo("id", product.id).findFirst()?.cleanInRealm(innerRealm)
                    product.mergeLocalChanges(innerRealm)
                    // Every product of one batch gets the same fetchDate.
                    product.lastFetchDate = fetchDate
                    innerRealm.copyToRealmOrUpdate(product)
                }
            }
        }
    }

    /**
     * Returns true when one of the deleted products was saved.
     */
    override fun cleanProducts(categoryId: Long, idArray: Array<Long>): Boolean {
        // For example, category 7 holds products 1, 2 and 3 and idArray is [1, 3]: product 2 is
        // deleted, and the result is true only if product 2 had a savedDate.
        databaseRealm.realmRatings.use { realm ->
            var savedDeleted = false
            realm.executeTransaction { innerRealm ->
                val outdated = innerRealm.where(Product::class.java).equalTo("categoryId", categoryId)
                        .not().`in`("id", idArray).findAll()
                // The saved check runs before any deletion, since a deleted object can no longer
                // be read.
                savedDeleted = outdated.any { it.savedDate != null }
                // The loop walks a plain list copy, so the deletions do not change the collection
                // being iterated.
                for (product in outdated.toList()) {
                    product.cleanInRealm(innerRealm)
                    product.deleteFromRealm()
                }
            }
            // executeTransaction runs synchronously on this thread, so savedDeleted is already set
            // here.
            return savedDeleted
        }
    }

    /**
     * Deletes the subcategories of the category that are not among requestCategories.
     */
    override fun cleanCategories(categoryId: Long, requestCategories: List<Long>) {
        databaseRealm.realmRatings.use { realm ->
            realm.executeTransaction { innerRealm ->
                val outdated = innerRealm.where(ProductCategory::class.java)
                        .equalTo("productGroupTypeId", ProductCategory.GroupType.SUBCATEGORY)
                        .equalTo("parentProductGroupId", categoryId)
                        .not().`in`("id", requestCategories.toTypedArray()).findAll()
                // cleanAllChild runs while the category is still valid, before the category itself
                // is deleted.
                for (category in outdated.toList()) {
                    category.cleanAllChild(innerRealm)
                    category.deleteFromRealm()
                }
            }
        }
    }

    /**
     * No refresh is needed, because a write transaction already works on the latest version.
     */
    override fun updateFetchDateForAll(categoryId: Long, fetchDate: Date) {
        databaseRealm.realmRatings.use { realm ->
            realm.executeTransaction { innerRealm ->
                for (product in innerRealm.where(Product::class.java).equalTo("categoryId", categoryId).findAll()) {
                    product.lastFetchDate = fetchDate
                }
            }
        }
    }

    override fun getLastFetchedDate(productId: Long): Date? {
        databaseRealm.realmRatings.use { realm ->
            realm.refresh()
            return realm.where(Product::class.java).equalTo("id", productId).findFirst()?.lastFetchDate
        }
    }

    /**
     * An unknown id gives false, the same as an unsaved product.
     */
    override fun checkIfProductIsSaved(productId: Long): Boolean {
        databaseRealm.realmRatings.use { realm ->
            realm.refresh()
            return realm.where(Product::class.java).equalTo("id", productId).isNotNull("savedDate").count() > 0
        }
    }

    /**
     * An unknown id changes nothing, and the transaction commits empty.
     */
    override fun markProductSaved(productId: Long, saved: Boolean, analytics: Analytics) {
        databaseRealm.realmRatings.use { realm ->
            realm.executeTransaction { innerRealm ->
                innerRealm.where(Product::class.java).equalTo("id", productId).findFirst()?.saveUnsaveItem(saved, analytics)
            }
        }
    }

    /**
     * 0 when the category has no products.
     */
    override fun getMinOverallScore(categoryId: Long, realm: Realm): Int =
            realm.where(Product::class.java).equalTo("categoryId", categoryId).min("overallDisplayScore")?.toInt() ?: 0

    /**
     * Like the minimum, this gives 0 for an empty category. Neither method refreshes, so both read
     * the version the caller's realm is at.
     */
    override fun getMaxOverallScore(categoryId: Long, realm: Realm): Int =
            realm.where(Product::class.java).equalTo("categoryId", categoryId).max("overallDisplayScore")?.toInt() ?: 0

    /**
     * This is the only reader here that combines the category filter with the saved filter.
     */
    override fun getSavedProductsForCategory(categoryId: Long, realm: Realm): RealmResults<Product> {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(Product::class.java).equalTo("categoryId", categoryId).isNotNull("savedDate").findAll()
    }

    /**
     * The oldest fetch date of the category's products; with none stored, a long-ago date, so the
     * category counts as never fetched.
     */
    override fun getMinimumDate(categoryId: Long): Date {
        // For example, with products fetched at two dates the earlier one is returned, so one
        // stale product makes the whole category look stale.
        databaseRealm.realmRatings.use { realm ->
            realm.refresh()
            return realm.where(Product::class.java).equalTo("categoryId", categoryId).minimumDate("lastFetchDate")
                    ?: NetworkUtils.getLongTimeAgo()
        }
    }

    /**
     * This delegates to getProductFromCache, including its refresh rule.
     */
    override fun getSingleProductFromCache(productId: Long, realm: Realm): Product? =
            getProductFromCache(productId, realm)
}
