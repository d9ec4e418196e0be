/*
 * Declares the Realm operations on cached brands: lookups by ID, a brand's category list and
 * count, the cache's fetch date, and bulk writes that store, remove or restamp brands.
 */
package org.fenlador.ratings.models.realm.wrapper

import io.realm.Realm
import io.realm.RealmResults
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory
import java.util.Date

interface BrandDBWrapper {
    fun getBrand(id: Long, realm: Realm): Brand?

    fun getBrandCategories(id: Long, realm: Realm): List<BrandRelatedCategory>

    /**
     * Most methods take the caller's Realm, but this one and getBrandSingleCategoryId do not, so
     * an implementation has to open its own.
     */
    fun getBrandCategoriesCount(id: Long): Int

    fun getBrandCategory(id: Long, realm: Realm):BrandRelatedCategory?

    fun getBrandSingleCategoryId(id: Long): Long

    fun getLastFetchDate(realm: Realm): Date

    fun getBrandsFromCache(realm: Realm): RealmResults<Brand>

    fun cleanBrands(realm: Realm, brands: List<Brand>)

    fun copyOrUpdate(realm: Realm, brand: Brand, fetchDate: Date)

    fun copyOrUpdate(realm: Realm, brands: List<Brand>, fetchDate: Date)

    fun updateFetchDateForAll(realm: Realm, fetchDate: Date)
}
