/*
 * Keeps a car make in Realm, keyed by make id, and builds it from a model-year network response.
 * Builder.createFromModelYearResponse reuses the stored make with that id or creates one. fillFrom
 * then copies the names and either refreshes the model with the response's model id or appends a
 * new one from CarModel.Builder. The models list is what embeddedObjects exposes and what
 * mergeLocalChanges refills from storage.
 */
package org.fenlador.ratings.models.realm.cars

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.core.BaseRealmObject

open class CarMake : RealmObject(), BaseRealmObject {

    override val embeddedObjects: RealmList<out RealmObject> get() {
        return models
    }

    override fun mergeLocalChanges(realm: Realm) {
        // replace the models with the ones already stored for this make
        models.clear()

        // When no make with this id is stored, the list is left empty.
        models.addAll(realm.where(CarMake::class.java)
                .equalTo("id", id)
                .findFirst()?.models ?: emptyList())
    }

    @Expose
    @SerializedName("makeId")
    @PrimaryKey
    var id: Long = 0

    @Expose
    var makeName = ""

    @Expose
    var slugMakeName = ""

    var models = RealmList<CarModel>()

    @Expose(serialize = false, deserialize = false)
    var lastFetchDate: Date? = null

    /**
     * For example, three models of which two have generations with tested cars gives 2.
     */
    val testedModelsCount: Int get() = models.filter { it.hasGenerationsWithTestedCars() }.count()

    object Builder {
        fun createFromModelYearResponse(response: CarModelYearResponse.Response, realm: Realm): CarMake {
            val carMake = realm.where(CarMake::class.java)
                    .equalTo("id", response.make.makeId).findFirst()
                    ?: realm.createObject(CarMake::class.java, response.make.makeId)

            carMake.fillFrom(response, realm)
            return carMake
        }
    }
}

fun CarMake.fillFrom(response: CarModelYearResponse.Response, realm: Realm) {
    makeName = response.make.makeName
    slugMakeName = response.make.slugMakeName
    // The let block returns Unit, so the add branch runs only when no model matches the response's
    // model id.
    models.find { it.id == response.model.modelId }
            ?.let {
                it.fillFrom(response, realm)
            }
            ?: models.add(CarModel.Builder.createFromModelYearResponse(response, realm))
}
