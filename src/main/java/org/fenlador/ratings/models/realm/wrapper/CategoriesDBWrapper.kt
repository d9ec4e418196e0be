/*
 * Declares the Realm operations on cached product categories, scoped by an optional parent ID and
 * a group type ID: lookups, child and parent navigation, removal of outdated entries, fetch-date
 * stamping, and reading the products saved under a category.
 */
package org.fenlador.ratings.models.realm.wrapper

import io.realm.Realm
import io.realm.RealmResults
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import java.util.Date

interface CategoriesDBWrapper {
    /**
     * This method, deleteOutdatedProductCategories and updateFetchDateForAll take no Realm, so an
     * implementation has to obtain one itself.
     */
    fun getLastFetchDate(parentId: Long?, groupTypeId: Int): Date

    fun getSingleChildOfProductCategory(id: Long, groupTypeId: Int, realm: Realm): ProductCategory?

    fun getProductCategory(id: Long, groupTypeId: Int, realm: Realm): ProductCategory?

    fun getProductCategory(id: Long, realm: Realm): ProductCategory?

    fun getParent(id: Long, parentGroupType: Int, realm: Realm): ProductCategory?

    fun getProductCategoriesFromCache(parentId: Long?, groupTypeId: Int, realm: Realm): RealmResults<ProductCategory>

    fun deleteOutdatedProductCategories(parentId: Long?, groupTypeId: Int, categoriesResponse: List<ProductCategory>)

    fun updateFetchDateForAll(parentId: Long?, groupTypeId: Int, fetchDate: Date)

    /**
     * Takes the network model rather than the Realm one, so any conversion happens inside the
     * implementation.
     */
    fun copyOrUpdateProductCategory(realm: Realm, realmProductCategory: NetworkProductCategory, fetchDate: Date)

    /**
     * This method and the two below return live RealmResults tied to the passed Realm, so their
     * results can be used only while that Realm stays open.
     */
    fun getChildProductCategoriesByParentId(parentId: Long, realm: Realm): RealmResults<ProductCategory>

    fun getCategoriesWithSavedProducts(realm: Realm): RealmResults<ProductCategory>

    fun getProductsByCategoryId(categoryId: Long, realm: Realm): RealmResults<Product>
}
