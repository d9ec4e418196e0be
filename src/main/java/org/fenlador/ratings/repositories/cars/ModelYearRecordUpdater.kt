/*
 * Re-applies a model-year response to the cars Realm, but only when a CarModelYear with the given
 * id is already stored. The lookup and the write run in the same transaction, so the existence
 * check and the update happen together. The Realm is closed by use afterwards, and unlike the make
 * updaters no refresh is called.
 */
package org.fenlador.ratings.repositories.cars

import io.realm.Realm
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.cars.CarModelYear

internal class ModelYearRecordUpdater(
    private val repository: CarModelsRepository,
    private val modelYearId: Long
) : ((CarModelYearResponse) -> Unit) {
    override fun invoke(response: CarModelYearResponse) {
        if (response.response != null) {
            repository.databaseRealm.carsRealm.use { carsRealm: Realm ->
                carsRealm.executeTransaction { realm: Realm ->
                    val modelYear: CarModelYear? = realm.where(CarModelYear::class.java)
                        .equalTo("id", modelYearId)
                        .findFirst()
                    // Only model years that are already stored get updated
                    if (modelYear != null) {
                        // The found record only gates the write and is not passed to the builder,
                        // which works from the response alone.
                        CarModelYear.Builder.createFromModelYearResponse(response.response!!, realm)
                    }
                }
            }
        }
    }
}
