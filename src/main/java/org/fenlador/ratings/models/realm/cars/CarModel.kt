package org.fenlador.ratings.models.realm.cars

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

import java.util.Date

import org.fenlador.ratings.models.network.models.cars.responses.CarKeysResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.retrofit.NetworkUtils

open class CarModel : RealmObject(), BaseRealmObject {

    override fun mergeLocalChanges(realm: Realm) {
    }

    override fun getEmbeddedObjects(): RealmList<out RealmObject> {
        return generations
    }

    @PrimaryKey
    var id: Long = 0

    var modelName = ""

    var slugModelName = ""

    var searchValue = ""

    /**
     * Realm fills this backlink from CarMake.models. It is read-only and may hold several makes.
     */
    @LinkingObjects("models")
    val carMake: RealmResults<CarMake>? = null

    var generations = RealmList<CarModelGeneration>()

    var ownerSatisfactionRating: Int? = null

    var ownerSatisfactionPercent: Double? = null

    var safetyRemark: String? = null

    var lastFetchDate: Date? = null

    var savedDate: Date? = null

    var lastViewedDate: Date? = null

    object Builder {
        fun createFromModelResponse(carModelResponse: CarModelResponse, realm: Realm): CarModel {
            val carModel = realm.where(CarModel::class.java)
                    .equalTo("id", carModelResponse.keyModelItem!!.modelId)
                    .findFirst()
                    ?: realm.createObject(CarModel::class.java, carModelResponse.keyModelItem!!.modelId)

            // Holds every generation id in the response, so stored generations absent from it can
            // be found afterwards.
            val newGenerations = mutableListOf<CarModelGeneration>()

            // Throws if keyModelItem, modelName or slugModelName is null.
            appendKeyItem(carModel, carModelResponse.keyModelItem!!)
            // An empty response list removes all stored generations.
            carModelResponse.response!!.forEach { item ->
                newGenerations.add(CarModelGeneration.Builder.createFromModelResponse(item, realm))
                // Adds a generation only if it is not already in the list, which keeps generation
                // ids unique.
                if (carModel.generations.find { it.id == newGenerations.last().id } == null) {
                    carModel.generations.add(newGenerations.last())
                }
            }

            // drop stored generations that are missing from the response
            carModel.generations
                    .filter { generation -> newGenerations.find { it.id == generation.id } == null }
                    .forEach {
                        // Runs before deleteFromRealm because the object is invalid once it is
                        // deleted.
                        it.cleanInRealm(realm)
                        it.deleteFromRealm()
                    }

            // makeName "A" and modelName "B" give "A B". A missing make gives " B", with a leading
            // space.
            carModel.searchValue = "${carModelResponse.keyMakeItem?.makeName ?: ""} ${carModelResponse.keyModelItem?.modelName ?: ""}"

            carModel.lastFetchDate = NetworkUtils.getNowTime()

            return carModel
        }

        fun createFromModelYearResponse(response: CarModelYearResponse.Response, realm: Realm): CarModel {

            val carModel = realm.where(CarModel::class.java)
                    .equalTo("id", response.model.modelId).findFirst()
                    ?: realm.createObject(CarModel::class.java, response.model.modelId)

            carModel.fillFrom(response, realm)
            return carModel
        }

        /**
         * Unlike createFromModelResponse, an existing model keeps its names, searchValue and
         * lastFetchDate. Only a model not yet stored gets the full creation.
         */
        fun updateGenerationsFromModelResponse(carModelResponse: CarModelResponse, realm: Realm): CarModel {
            val carModel = realm.where(CarModel::class.java)
                    .equalTo("id", carModelResponse.keyModelItem!!.modelId)
                    .findFirst()

            if (carModel != null) {
                val newGenerations = mutableListOf<CarModelGeneration>()

                carModelResponse.response!!.forEach { item ->
                    newGenerations.add(CarModelGeneration.Builder.createFromModelResponse(item, realm))
                    if (carModel.generations.find { it.id == newGenerations.last().id } == null) {
                        carModel.generations.add(newGenerations.last())
                    }
                }

                // drop stored generations that are missing from the response
                carModel.generations
                        .filter { generation -> newGenerations.find { it.id == generation.id } == null }
                        .forEach {
                            it.cleanInRealm(realm)
                            it.deleteFromRealm()
                        }
            }
            else return createFromModelResponse(carModelResponse, realm)
            return carModel
        }

        fun appendKeyItem(carModel: CarModel, carKeyItem: CarKeysResponse.CarKeyModelResponseItem) {
            carModel.modelName = carKeyItem.modelName!!
            carModel.slugModelName = carKeyItem.slugModelName!!
        }
    }
}
