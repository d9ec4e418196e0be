/*
 * Represents a product category in the saved list. Whether categoryId equals CARS_CATEGORY_ID
 * decides which Realm database the saved count comes from and which screen comes next. Both
 * methods branch on that same test, so the cars category is handled apart from all others in
 * counting and in navigation.
 */
package org.fenlador.ratings.models

import io.realm.Realm

import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen

class SavedProductCategory(
    var categoryId: Long,
    var categoryName: String,
    var profileImageDetached: ProfileImageDetached?
) {

    companion object {
        const val CARS_CATEGORY_ID = 28934L
        const val CARS_CATEGORY_NAME = "Cars"
    }

    /**
     * Counts records whose savedDate is not null. The cars branch applies no category filter,
     * while the Product query matches categoryId. The use block closes each Realm after the count
     * is converted to Int.
     */
    fun getTestedProductsCount(databaseRealm: DatabaseRealm): Int =
        if (categoryId == CARS_CATEGORY_ID) {
            databaseRealm.carsRealm.use { realm: Realm ->
                realm.where(CarModel::class.java).isNotNull("savedDate").count().toInt()
            }
        } else {
            databaseRealm.realmRatings.use { realm: Realm ->
                realm.where(Product::class.java)
                    .equalTo("categoryId", categoryId)
                    .isNotNull("savedDate").count().toInt()
            }
        }

    fun navigateToNext(router: AppRouter) {
        if (categoryId == CARS_CATEGORY_ID) {
            router.navigateTo(Screen.Cars.SavedModels())
        } else {
            router.navigateTo(Screen.Ratings.FragmentProducts(categoryId, 0L, true))
        }
    }
}
