/*
 * Implements the brand cache over Realm queries. Readers either use the caller's Realm, refreshing
 * it first when no transaction is open, or, for the count and single-category helpers, open their
 * own ratings Realm and close it after reading. Writers run inside executeTransaction and call
 * cleanInRealm on stored brands before those brands are replaced or deleted. They also stamp
 * lastFetchDate, which getLastFetchDate reads back as the oldest stamp.
 */
package org.fenlador.ratings.models.realm.wrapper

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory
import org.fenlador.ratings.retrofit.NetworkUtils
import java.util.Date

class BrandDBWrapperImpl(private val databaseRealm: DatabaseRealm) : BrandDBWrapper {

    override fun getBrand(id: Long, realm: Realm): Brand? {
        // Refresh only outside a transaction, so that the query sees the latest committed data.
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        return realm.where(Brand::class.java).equalTo("id", id).findFirst()
    }

    override fun getBrandCategoriesCount(id: Long): Int {
        val count: Int
        // use closes this Realm when the block ends, so only the plain count leaves it and no
        // managed object does.
        databaseRealm.getRealmRatings().use { realm ->
            realm.refresh()
            val brands = realm.where(Brand::class.java)
                    .isNotEmpty("categories")
                    .and()
                    .equalTo("id", id)
                    .findFirst()
            // Only categories with at least one tested product are counted; a missing brand or an
            // empty list gives 0.
            val categories = brands?.categories?.filter { it.testedProductsCount > 0 }
            count = categories?.count() ?: 0
        }
        return count
    }

    override fun getBrandCategories(id: Long, realm: Realm): List<BrandRelatedCategory> {
        val brands = realm.where(Brand::class.java)
                .isNotEmpty("categories")
                .and()
                .equalTo("id", id)
                .findFirst()
        val categories = brands?.categories?.filter { it.testedProductsCount > 0 }
        // filter has already produced a plain list, so sorting by productGroupSlugName happens in
        // memory.
        return categories?.sortedBy { it.productGroupSlugName } ?: emptyList()
    }

    override fun getBrandCategory(id: Long, realm: Realm): BrandRelatedCategory? {
        return realm.where(BrandRelatedCategory::class.java)
                .equalTo("id", id)
                .findFirst()
    }

    override fun getBrandSingleCategoryId(id: Long): Long {
        val singleCategoryId: Long
        databaseRealm.getRealmRatings().use { realm ->
            realm.refresh()

            val brands = realm.where(Brand::class.java)
                    .isNotEmpty("categories")
                    .and()
                    .greaterThan("categories.testedProductsCount", 0)
                    .equalTo("id", id)
                    .findFirst()
            val categories = brands?.categories?.filter { it.testedProductsCount > 0 }
            // Gives 0 when no tested category is found.
            singleCategoryId = categories?.firstOrNull()?.id ?: 0L
        }
        return singleCategoryId
    }

    override fun getLastFetchDate(realm: Realm): Date {
        // Gives the oldest stamp among all brands; with no brands stored it falls back to
        // NetworkUtils.getLongTimeAgo().
        return realm.where(Brand::class.java).minimumDate("lastFetchDate") ?: NetworkUtils.getLongTimeAgo()
    }

    override fun getBrandsFromCache(realm: Realm): RealmResults<Brand> {
        if (!realm.isInTransaction) {
            realm.refresh()
        }
        // Keeps only brands with at least one category whose testedProductsCount is above zero, in
        // ascending brandSlugName order.
        return realm.where(Brand::class.java)
                .isNotEmpty("categories")
                .and()
                .greaterThan("categories.testedProductsCount", 0)
                .sort("brandSlugName", Sort.ASCENDING)
                .findAll()
    }

    override fun cleanBrands(realm: Realm, brands: List<Brand>) {
        realm.executeTransaction { innerRealm ->
            val brandsToClean = innerRealm.where(Brand::class.java)
                    .not()
                    .`in`("id", brands.map { it.id }.toTypedArray())
                    .findAll()
            for (item in brandsToClean) {
                // cleanInRealm has to come first, because the object can no longer be read once
                // deleteFromRealm has run.
                item.cleanInRealm(realm)
                item.deleteFromRealm()
            }
        }
    }

    override fun copyOrUpdate(realm: Realm, brand: Brand, fetchDate: Date) {
        realm.executeTransaction { innerRealm ->
            val storedBrand = innerRealm.where(Brand::class.java).equalTo("id", brand.id).findFirst()
            // Any stored copy is cleaned before copyToRealmOrUpdate overwrites it.
            storedBrand?.cleanInRealm(realm)
            // The passed brand object itself receives the new date before it is copied.
            brand.lastFetchDate = fetchDate
            realm.copyToRealmOrUpdate(brand)
        }
    }

    override fun copyOrUpdate(realm: Realm, brands: List<Brand>, fetchDate: Date) {
        realm.executeTransaction { innerRealm ->
            val brandsToClean = innerRealm.where(Brand::class.java)
                    .`in`("id", brands.map { it.id }.toTypedArray())
                    .findAll()
            for (item in brandsToClean) {
                item.cleanInRealm(realm)
            }
            brands.forEach {
                it.lastFetchDate = fetchDate
            }
            realm.copyToRealmOrUpdate(brands)
        }
    }

    override fun updateFetchDateForAll(realm: Realm, fetchDate: Date) {
        realm.executeTransaction { innerRealm ->
            val brands = innerRealm.where(Brand::class.java).findAll()
            for (item in brands) {
                item.lastFetchDate = fetchDate
            }
        }
    }

}
