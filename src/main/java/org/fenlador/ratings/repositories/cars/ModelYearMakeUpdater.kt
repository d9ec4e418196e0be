/*
 * Stores a model-year response through CarMake.Builder inside one transaction on the cars Realm,
 * then refreshes that instance. Responses with a null payload are ignored.
 */
package org.fenlador.ratings.repositories.cars

import io.realm.Realm
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.cars.CarMake

internal class ModelYearMakeUpdater(
    private val repository: CarModelsRepository
) :
    ((CarModelYearResponse) -> Unit) {
    override fun invoke(carModelYearResponse: CarModelYearResponse) {
        if (carModelYearResponse.response != null) {
            // Closing is handled by use, so the Realm is released even when the write fails.
            repository.databaseRealm.carsRealm.use { carsRealm: Realm ->
                carsRealm.executeTransaction { realm: Realm ->
                    CarMake.Builder.createFromModelYearResponse(carModelYearResponse.response!!, realm)
                    // The id is read null-safely, so a missing model year logs "updated null" and
                    // does not throw.
                    LogHelper.d("MODEL_YEAR", "updated " + carModelYearResponse.response?.modelYear?.modelYearId)
                }
                // Refreshing after commit makes the new objects visible to this Realm before it
                // closes.
                carsRealm.refresh()
            }
        }
    }
}
