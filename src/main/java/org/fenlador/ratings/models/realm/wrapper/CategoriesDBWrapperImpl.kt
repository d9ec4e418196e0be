/*
 * Caches product categories in Realm, each scoped by a group type id and an optional parent id.
 * Lookups that receive a caller's Realm refresh it first (except getParent) and return live
 * results tied to that Realm. Methods without a Realm parameter open one from
 * databaseRealm.realmRatings and close it through use. copyOrUpdateProductCategory opens no
 * transaction itself, so Realm requires the caller's realm to already be in a write transaction.
 * Per-category fetch dates let getLastFetchDate report the oldest fetch in a scope.
 */
package org.fenlador.ratings.models.realm.wrapper

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.Date
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.retrofit.NetworkUtils

class CategoriesDBWrapperImpl(private var databaseRealm: DatabaseRealm) : CategoriesDBWrapper {
    override fun getProductCategoriesFromCache(parentId: Long?,
                                               groupTypeId: Int,
                                               realm: Realm): RealmResults<ProductCategory> {
        // Refresh is skipped inside a write transaction because Realm does not allow refresh
        // there; outside one it makes commits from other threads visible.
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        val query = realm.where(ProductCategory::class.java)
        // A null parentId adds no parent filter, so every category of the group type matches.
        if (parentId != null) {
            query.equalTo("parentProductGroupId", parentId)
        }
        return query.equalTo("productGroupTypeId", groupTypeId).sort("productGroupSlugName", Sort.ASCENDING).findAll()
    }

    override fun getLastFetchDate(parentId: Long?, groupTypeId: Int): Date {
        databaseRealm.realmRatings.use { realm ->
            val query = realm.where(ProductCategory::class.java)
            if (parentId != null) {
                query.equalTo("parentProductGroupId", parentId)
            }
            // Returns the oldest lastFetchDate in the scope, so one stale category makes the whole
            // scope look stale; with no matches minimumDate gives null and the NetworkUtils
            // fallback is used.
            return query.equalTo("productGroupTypeId", groupTypeId).minimumDate("lastFetchDate") ?: NetworkUtils.getLongTimeAgo()
        }
    }

    override fun updateFetchDateForAll(parentId: Long?, groupTypeId: Int, fetchDate: Date) {
        databaseRealm.realmRatings.use { realm ->
            val productCategories: RealmResults<ProductCategory> = getProductCategoriesFromCache(parentId, groupTypeId, realm)
            realm.executeTransaction {
                for (productCategory in productCategories) {
                    productCategory.lastFetchDate = fetchDate
                }
            }
        }
    }

    override fun deleteOutdatedProductCategories(parentId: Long?, groupTypeId: Int, categories: List<ProductCategory>) {
        databaseRealm.realmRatings.use { realm ->
            val query = realm.where(ProductCategory::class.java)
            if (parentId != null) {
                query.equalTo("parentProductGroupId", parentId)
            }
            // Selects categories in the scope whose id is absent from the given list; e.g. stored
            // ids 1, 2, 3 and a list holding 1 and 3 delete only 2.
            val forDeleting = query.equalTo("productGroupTypeId", groupTypeId).not().`in`("id", categories.map { it.id }.toTypedArray()).findAll()
            forDeleting.forEach { category ->
                realm.executeTransaction {
                    category.cleanAllChild(it)
                    category.deleteFromRealm()
                }
            }

            realm.refresh()
        }
    }

    override fun getProductCategory(id:Long, groupTypeId:Int, realm: Realm) : ProductCategory? {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(ProductCategory::class.java).equalTo("id", id).equalTo("productGroupTypeId", groupTypeId).findFirst()
    }

    override fun getProductCategory(id: Long, realm: Realm): ProductCategory? {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(ProductCategory::class.java).equalTo("id", id).findFirst()
    }

    override fun getSingleChildOfProductCategory(id:Long, groupTypeId: Int, realm: Realm) : ProductCategory? {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(ProductCategory::class.java).equalTo("parentProductGroupId", id).equalTo("productGroupTypeId", groupTypeId).findFirst()
    }

    /**
     * Unlike the other lookups this does not refresh, which lets copyOrUpdateProductCategory call
     * it during its transaction.
     */
    override fun getParent(id: Long, parentGroupType: Int, realm: Realm): ProductCategory? {
        return realm.where(ProductCategory::class.java).equalTo("productGroupTypeId", parentGroupType).equalTo("id", id).findFirst()
    }

    override fun getCategoriesWithSavedProducts(realm: Realm): RealmResults<ProductCategory> {
        val products = realm.where(Product::class.java).isNotNull("savedDate").findAll()
        val pairs: List<Pair<Long, Product>> = products.map { Pair(it.categoryId, it) }
        // distinctBy keeps the first product per categoryId; e.g. saved products in categories 5,
        // 5 and 7 give the ids 5 and 7.
        val res = pairs.distinctBy { it.first }.map { it.second }
        val categoryIds = res.map { it.categoryId }.toTypedArray()

        // With no saved products, match nothing by using an id that can't exist
        return realm.where(ProductCategory::class.java)
                .`in`("id", if (categoryIds.isNotEmpty()) categoryIds else longArrayOf(-1L).toTypedArray())
                .sort("productGroupSlugName", Sort.ASCENDING)
                .findAll()
    }

    override fun copyOrUpdateProductCategory(realm: Realm, productCategory: NetworkProductCategory, fetchDate: Date) {
        val categoryModel = productCategory.toRealmObject()
        // The parent is looked up with the parent group type derived from this category's own
        // group type, not with the child's type.
        categoryModel.parentCategory = getParent(productCategory.parentProductGroupId, ProductCategory.getParentGroupTypeId(productCategory.productGroupTypeId), realm)
        categoryModel.lastFetchDate = fetchDate
        realm.copyToRealmOrUpdate(categoryModel)

        // The stored copy is read back so the links set below point to the object in Realm rather
        // than the unmanaged categoryModel.
        val modelParent = getProductCategory(categoryModel.id, realm)

        // Existing children and products are pointed at the stored copy, keeping their links after
        // the upsert replaced the category.
        val childCategories = getChildProductCategoriesByParentId(categoryModel.id, realm)
        for (category in childCategories) {
            category.parentCategory = modelParent
        }

        val products = getProductsByCategoryId(categoryModel.id, realm)
        for (item in products) {
            item.productCategory = modelParent
        }
    }

    override fun getChildProductCategoriesByParentId(parentId: Long, realm: Realm): RealmResults<ProductCategory> {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(ProductCategory::class.java).equalTo("parentProductGroupId", parentId).findAll()
    }

    override fun getProductsByCategoryId(categoryId: Long, realm: Realm): RealmResults<Product> {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(Product::class.java).equalTo("categoryId", categoryId).findAll()
    }
}
