/*
 * Stores car models in Realm, reconciles them with network responses, and derives display choices
 * from their generations and model years. The builders look a model up by primary key or create
 * it. They rebuild each generation from the response, append those whose ids are new and delete
 * stored ones the response no longer lists. fillFrom does the same for a single generation from a
 * model-year response. The extension properties pick the new and used model years, and from those
 * the default cars and profile images, while saveUnsaveItem stamps savedDate.
 */
package org.fenlador.ratings.models.realm.cars

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

import java.util.Date

import kotlin.math.roundToInt
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.network.models.cars.responses.CarKeysResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.models.realm.ratings.ProfileImage
import org.fenlador.ratings.retrofit.NetworkUtils

open class CarModel : RealmObject(), BaseRealmObject {

    override fun mergeLocalChanges(realm: Realm) {
    }

    override val embeddedObjects: RealmList<out RealmObject> get() {
        return generations
    }

    @PrimaryKey
    var id: Long = 0

    var modelName = ""

    var slugModelName = ""

    var searchValue = ""

    /**
     * Backlink that Realm fills with every make whose models list holds this model; parentMake
     * reads the first of them.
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

            // Collects every generation built from this response so the removal step below can
            // test which stored ids are still present.
            val newGenerations = mutableListOf<CarModelGeneration>()

            appendKeyItem(carModel, carModelResponse.keyModelItem!!)
            carModelResponse.response!!.forEach { item ->
                newGenerations.add(CarModelGeneration.Builder.createFromModelResponse(item, realm))
                // newGenerations.last() is the generation just built; it is appended only if no
                // stored generation has the same id, so repeated responses add no duplicates.
                if (carModel.generations.find { it.id == newGenerations.last().id } == null) {
                    carModel.generations.add(newGenerations.last())
                }
            }

            // drop stored generations that are missing from the response
            carModel.generations
                    .filter { generation -> newGenerations.find { it.id == generation.id } == null }
                    .forEach {
                        // filter copies the matches into a plain list first, so deleting here does
                        // not disturb the iteration; cleanInRealm has to run before
                        // deleteFromRealm, since a deleted Realm object can no longer be read.
                        it.cleanInRealm(realm)
                        it.deleteFromRealm()
                    }

            // Missing make or model names become empty strings, e.g. make A and model B give "A
            // B", and a missing make item gives " B".
            carModel.searchValue = "${carModelResponse.keyMakeItem?.makeName ?: ""} ${carModelResponse.keyModelItem?.modelName ?: ""}"

            // Only this full build stamps the fetch time; updateGenerationsFromModelResponse
            // leaves it unchanged.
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
         * Same generation reconciliation as createFromModelResponse but without touching names,
         * searchValue or lastFetchDate; a model not yet stored falls back to the full build.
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
            // Both names must be non-null in the key item, otherwise !! throws.
            carModel.modelName = carKeyItem.modelName!!
            carModel.slugModelName = carKeyItem.slugModelName!!
        }
    }
}

/**
 * Each default car comes from the chosen model year, so both are null when no model year
 * qualifies.
 */
fun CarModel.getDefaultNewCar(): Car? = bestNewModelYear?.let { it.getDefaultCar() }
fun CarModel.getDefaultUsedCar(): Car? = bestUsedModelYear?.let { it.getDefaultCar() }

/**
 * First new model year that has tested cars, otherwise the first new model year.
 */
val CarModel.bestNewModelYear: CarModelYear?
    get() = newModelYears.let { modelYears ->
        modelYears.firstOrNull { it.hasTestedCars() } ?: modelYears.firstOrNull()
    }

/**
 * New model years of all generations, sorted by model year descending,
 * of which at most the last two are returned.
 */
val CarModel.newModelYears: List<CarModelYear>
    get() = generations
        .filter { it.hasNewModelYear() }
        .map { generation -> generation.modelYears.filter { modelYear -> modelYear.isNew } }
        .flatten()
        .sortedByDescending { it.modelYear }
        .takeLast(2)

/**
 * Newest used model year across all generations, regardless of tested cars; e.g. used years 2019
 * and 2021 give 2021, and no used years give null.
 */
val CarModel.bestUsedModelYear: CarModelYear?
    get() = generations
        .filter { it.hasUsedModelYear() }
        .map { generation -> generation.modelYears.filter { it.isUsed } }
        .flatten()
        .sortedByDescending { it.modelYear }
        .firstOrNull()

/**
 * Return parent make for this car model
 */
val CarModel.parentMake: CarMake?
    get() = carMake?.firstOrNull()

/**
 * Is new model year available and has tested cars?
 */
fun CarModel.hasNewModelYearWithTestedCars(): Boolean = bestNewModelYear != null

/**
 * Is used model year available and has tested cars?
 */
fun CarModel.hasUsedModelYearWithTestedCars(): Boolean = bestUsedModelYear != null

/**
 * Get profile image for new car model
 */
fun CarModel.getNewProfileImage(): ProfileImage? =
    bestNewModelYear?.profileImage ?: getDefaultNewCar()?.profileImage

/**
 * Get profile image for used car model
 */
fun CarModel.getUsedProfileImage(): ProfileImage? =
    bestUsedModelYear?.profileImage ?: getDefaultUsedCar()?.profileImage

/**
 * Has generation with model years that have tested cars?
 */
fun CarModel.hasGenerationsWithTestedCars(): Boolean =
    generations.any { it.hasModelYearsWithTestedCars() }

/**
 * Fill car model entity with data from the model year response.
 */
fun CarModel.fillFrom(response: CarModelYearResponse.Response, realm: Realm) {
    modelName = response.model.modelName
    slugModelName = response.model.slugModelName
    // roundToInt rounds to the nearest integer with halves going up, so 4.5 gives 5; absent
    // ratings leave both fields null.
    ownerSatisfactionRating = response.model.ownerSatisfactionRatings?.predictedWouldBuyAgainRating?.roundToInt()
    ownerSatisfactionPercent = response.model.ownerSatisfactionRatings?.predictedWouldBuyAgainPercent
    safetyRemark = response.model.expertReviews?.safetyRemark

    // A generation with the response's generation id is refreshed in place; when none matches, a
    // new one is built and appended.
    generations.firstOrNull { it.id == response.modelGeneration.modelGenerationId }?.let { generation ->
        generation.fillDataFrom(response, realm)
    } ?: run {
        generations.add(CarModelGeneration.Builder.createFromModelYearResponse(response, realm))
    }

    // Unlike the key-item build, both names come straight from the response and are never replaced
    // by empty strings.
    searchValue = "${response.make.makeName} ${response.model.modelName}"
}

/**
 * Saves or unsaves the car model.
 *
 * @param save Whether to save or unsave the car model. If it's unsaving just sets the saved time to null
 * @param analytics Optional analytics tracker
 */
fun CarModel.saveUnsaveItem(save: Boolean, analytics: Analytics?) {
    // Unsaving clears savedDate and sends no analytics event; a null analytics skips tracking.
    savedDate = if (save) Date() else null

    if (save) {
        analytics?.itemSaved(id, true)
    }
}
