/*
 * Builds one list of saved car models and saved products, newest first. Each source refreshes its
 * Realm, queries records whose savedDate is set, and maps each to a BaseProductItem paired with
 * its save time. getSavedItems merges both lists, sorts by that time and drops the dates.
 */
package org.fenlador.ratings.repositories

import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.mapper.CarModelMapper
import org.fenlador.ratings.mapper.ProductMapper
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.hasNewModelYearWithTestedCars
import org.fenlador.ratings.models.realm.cars.hasUsedModelYearWithTestedCars
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.utils.toJodaDateTime
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

class SavedItemsRepository(
        private val databaseRealm: DatabaseRealm,
        private val savedProductMapper: ProductMapper,
        private val savedCarModelMapper: CarModelMapper
    ) {

    // Newest saved items first
    fun getSavedItems() = getCarSavedItems()
            .plus(getProductSavedItems())
            .sortedWith(kotlin.Comparator { lhs, rhs -> DateTimeComparator.getInstance().compare(rhs.second, lhs.second) })
            .map { it.first }

    /**
     * A car model is kept only if a new or used model year has tested cars, so saved models
     * without tested data are left out.
     */
    private fun getCarSavedItems(): List<Pair<BaseProductItem, DateTime?>> {
        // Refreshing first lets this Realm instance see writes committed since its last refresh.
        databaseRealm.carsRealm.refresh()
        // Mapping runs inside use, before the Realm is closed, because live Realm objects cannot
        // be read after it closes.
        databaseRealm.carsRealm.use { realm ->
            return realm.where(CarModel::class.java)
                .isNotNull("savedDate")
                .findAll()
                .filter { carModel -> carModel.hasNewModelYearWithTestedCars() || carModel.hasUsedModelYearWithTestedCars() }
                .map { Pair(savedCarModelMapper.mapTo(it), it.savedDate?.toJodaDateTime()) }
        }
    }

    private fun getProductSavedItems(): List<Pair<BaseProductItem, DateTime?>> {
        databaseRealm.realmRatings.refresh()
        databaseRealm.realmRatings.use { realm ->
            return realm.where(Product::class.java)
                .isNotNull("savedDate")
                .findAll()
                .map { Pair(savedProductMapper.mapTo(it), it.savedDate?.toJodaDateTime()) }
        }
    }

}
