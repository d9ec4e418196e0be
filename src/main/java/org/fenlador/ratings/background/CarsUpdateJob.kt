/*
 * Keeps a local Realm store of car makes, models, model years, types and cars in step with a
 * remote cars API, as a background job. doJob opens the Realm and, when the remote config flag
 * allows it, runs doKeysRequest and then checkoutTypes, repeating both while any step sets
 * exceptionWasCaught, for at most five passes. Each pass first deletes stored makes, models or
 * types whose ids are missing from the API listing. It then creates only records whose ids are not
 * stored yet, making further blocking calls per model, per model year and per type. finally_
 * closes and compacts the Realm.
 */
package org.fenlador.ratings.background

import com.evernote.android.job.Job
import io.reactivex.Observable
import io.realm.Realm
import java.util.Date
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.network.models.cars.responses.CarKeysResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarTypesResponse
import org.fenlador.ratings.models.realm.RealmConfigHolder
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.models.realm.cars.getParentMake
import org.fenlador.ratings.models.realm.cars.getParentModel
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.NetworkUtils

/**
 * firebaseHelper is not declared as a property here, so the firebaseHelper used throughout comes
 * from DefaultJob, which receives both helpers.
 */
class CarsUpdateJob(
        firebaseHelper: FirebaseHelper,
        sharedPreferencesHelper: SharedPreferencesHelper,
        private val realmConfigHolder: RealmConfigHolder,
        private val carsApi: CarsApi): DefaultJob(
        firebaseHelper,
        sharedPreferencesHelper
){

    companion object {
        /**
         * Returned by tag().
         */
        const val TAG = "cars_update_job"
    }

    /**
     * Counts passes of the sync loop in doJob; with the limit of 5 checked after each increment,
     * at most five passes run.
     */
    private var attempts = 0
    /**
     * Assigned at the start of doJob; finally_ checks isInitialized because it can run without
     * doJob having reached that assignment.
     */
    lateinit var carsRealm: Realm
    /**
     * Set to true by every catch block and onErrorReturn below, and reset at the top of each pass,
     * so it reflects only the current pass.
     */
    private var exceptionWasCaught = false
    /**
     * These lists collect log descriptions of created records; nothing clears them, so the
     * summaries after a retry also count records from earlier passes.
     */
    private val makesCreated = mutableListOf<String>()
    private val modelsCreated = mutableListOf<String>()
    private val modelYearsFilled = mutableListOf<String>()
    private val carTypesCreated = mutableListOf<String>()
    private val carsForTypesCreated = mutableListOf<String>()

    override fun doJob(): Result {

        writeRowToLog("Getting realm instance")

        // This one instance is used by every query and transaction in the job until finally_
        // closes it.
        carsRealm = Realm.getInstance(realmConfigHolder.carsConfig)


        // With the flag off, the job does no syncing and still reports SUCCESS.
        if (firebaseHelper.configBackgroundUpdatesSettings().androidBackgroundUpdatesCarsEnabled) {
            do {
                exceptionWasCaught = false

                // Both steps run on every pass, even when the keys step has already set the error
                // flag.
                doKeysRequest()
                checkoutTypes()

                // The log below is written only for passes that caught an exception.
                attempts += 1
                if (exceptionWasCaught) {
                    writeRowToLog("Exception was${if (exceptionWasCaught) "n't" else ""} caught." +
                            if (exceptionWasCaught) " doing job again, attempt ${attempts + 1}" else "")
                }
            } while(exceptionWasCaught && attempts < 5)
            // Example: passes 1 and 2 fail and pass 3 succeeds, so the loop stops with attempts =
            // 3 and returns SUCCESS; FAILURE is returned only when the fifth pass still caught
            // something.
            return if (!exceptionWasCaught) Result.SUCCESS else Result.FAILURE

        } else {
            writeRowToLog("Cars background updates switched off")
        }
        return Result.SUCCESS
    }

    /**
     * Realm.compactRealm works on a closed file, so it has to come after close(); refresh() runs
     * first, while the instance is still open.
     */
    override fun finally_() {
        if (::carsRealm.isInitialized && !carsRealm.isClosed) {
            carsRealm.run {
                refresh()
                close()
                Realm.compactRealm(configuration)

            }
        }
    }

    /**
     * Fetches the make/model key listing and deletes stored makes and models that are missing from
     * it. It creates each absent make, then each absent model through createNewModel, and logs
     * cumulative counts once the stream completes.
     */
    private fun doKeysRequest() {
        // Taken once, so every record created in this pass gets the same lastFetchDate.
        val nowTime = NetworkUtils.getNowTime()
        writeRowToLog("Requesting keys from api")

        carsApi
                .getAllKeys(
                        firebaseHelper.configuration().carsApiGate,
                        firebaseHelper.configuration().carsApiKeyAndroid,
                        "no-cache",
                        firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
                )
                .flatMap { response ->
                    deleteAllOutDated(response)

                    // A null list gives an empty stream, so nothing is created; deleteAllOutDated
                    // above has already run and, with empty id sets, deletes nothing.
                    Observable.fromIterable(response.response ?: emptyList())
                }
                .flatMap { carKeyMakeItem ->

                    if (carsRealm.where(CarMake::class.java)
                                    .equalTo("id", carKeyMakeItem.makeId).findFirst() == null
                            && carKeyMakeItem.makeId != null) {
                        // Runs only when the make id is non-null and no CarMake with that id is
                        // stored.
                        createNewMake(carKeyMakeItem, nowTime)
                    }

                    // Each model is paired with its parent make so createNewModel can link it to
                    // the stored CarMake.
                    Observable.fromIterable(carKeyMakeItem.models?.map { Pair(carKeyMakeItem, it) } ?: emptyList())
                }
                .map { pair ->
                        if (carsRealm.where(CarModel::class.java)
                                .equalTo("id", pair.second.modelId).findFirst() == null
                                && pair.second.modelId != null
                        ) {
                            // The map yields Unit; toList below only waits for every item to
                            // finish before blockingSubscribe logs.
                            createNewModel(pair, nowTime)
                        }
                }
                .toList()
                .toObservable()
                .onErrorReturn {error ->
                    exceptionWasCaught = true
                    // An error ends the rest of the stream, so later makes and models are skipped
                    // until the next pass; records already written stay in the Realm.
                    writeRowToLog("Got exception during keys request: ${error.message}")
                    // Returning an empty list lets blockingSubscribe still write the summary after
                    // a failure.
                    emptyList()
                }
                .blockingSubscribe {
                    writeRowToLog("Created ${makesCreated.size} new make${if (makesCreated.size == 1) "" else "s"}")
                    if (makesCreated.isNotEmpty()) { writeRowToLog(makesCreated.toString()) }

                    writeRowToLog("Created ${modelsCreated.size} new model${if (modelsCreated.size == 1) "" else "s"}")
                    if (modelsCreated.isNotEmpty()) { writeRowToLog(modelsCreated.toString()) }

                    writeRowToLog("Added details for ${modelYearsFilled.size} new model year${if (modelYearsFilled.size == 1) "" else "s"}")
                    if (modelYearsFilled.isNotEmpty()) { writeRowToLog(modelYearsFilled.toString()) }
                }
    }

    /**
     * Null names from the API are stored as empty strings.
     */
    private fun createNewMake(carKeyMakeItem: CarKeysResponse.CarKeyMakeResponseItem, nowTime: Date) {
        carsRealm.executeTransaction { realm ->
            realm.createObject(CarMake::class.java, carKeyMakeItem.makeId).apply {
                makeName = carKeyMakeItem.makeName ?: ""
                slugMakeName = carKeyMakeItem.slugMakeName ?: ""
                lastFetchDate = nowTime
            }
        }
        // Recorded only after the transaction has committed.
        makesCreated += "id:${carKeyMakeItem.makeId} name:${carKeyMakeItem.makeName}"
    }

    /**
     * Fetches generations for one model and builds a CarModel linked to its make. It then requests
     * details for every model year of that model; failures set exceptionWasCaught, so the next
     * pass retries.
     */
    private fun createNewModel(pair: Pair<CarKeysResponse.CarKeyMakeResponseItem, CarKeysResponse.CarKeyModelResponseItem>, nowTime: Date) {
        val (carKeyMakeItem, carKeyModelItem) = pair

        var modelResponse: CarModelResponse? = null
        try {
            // Blocking call; modelId!! holds because the caller creates models only for non-null
            // modelId.
            val response = carsApi
                    .getGenerationsByModelIdAsCall(
                            firebaseHelper.configuration().carsApiGate,
                            carKeyModelItem.modelId!!,
                            firebaseHelper.configuration().carsApiKeyAndroid,
                            "no-cache",
                            firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
                    )
                    .execute()
            // A non-2xx reply is logged but does not set exceptionWasCaught, so it triggers no
            // retry and the model stays absent until a later job run.
            if (response.isSuccessful) {
                // The key items are attached to the response so CarModel.Builder can read make and
                // model data from it.
                modelResponse = response.body()?.apply {
                    keyMakeItem = carKeyMakeItem
                    keyModelItem = carKeyModelItem
                }
            } else {
                writeRowToLog("Unsuccessful request by modelId. Code:${response.code()} message:${response.message()}")
            }
        } catch (error: Throwable) {
            exceptionWasCaught = true
            writeRowToLog("Got exception during createNewModel(): ${error.message}")
        }

        modelResponse?.let { newModelResponse ->
            val realmCarMake = carsRealm.where(CarMake::class.java).equalTo("id", carKeyMakeItem.makeId).findFirst() ?: return
            carsRealm.executeTransaction { realm ->
                val realmCarModel = CarModel.Builder.createFromModelResponse(newModelResponse, realm).apply {
                    lastFetchDate = nowTime
                }

                // Skips the link when the make already holds a model with the same id, so the list
                // gets no duplicate.
                if (realmCarMake.models.find { it.id == realmCarModel.id } == null) {

                    realmCarMake.models.add(realmCarModel)
                }
            }

            modelsCreated += "id:${carKeyModelItem.modelId} name:${carKeyModelItem.modelName}"

            // Every model-year request and write runs inside this single transaction, so they all
            // commit together after the last year is processed.
            carsRealm.executeTransaction { realm ->
                val newModel = realm.where(CarModel::class.java).equalTo("id", carKeyModelItem.modelId).findFirst()
                newModel?.generations?.flatMap { it.modelYears }?.forEach { realmModelYear ->
                    requestDetailsForModelYear(realmModelYear, realm, nowTime)
                }
            }
        }
    }

    /**
     * Requests details for one model year and writes them inside the caller's open transaction; a
     * non-success reply or null body yields null with no retry flag.
     */
    private fun requestDetailsForModelYear(modelYear: CarModelYear, realmInTransaction: Realm, nowTime: Date) {

        val newModelYearDetails = try {
            carsApi
                    .getModelYearByIdAsCall(
                            firebaseHelper.configuration().carsApiGate,
                            modelYear.id,
                            firebaseHelper.configuration().carsApiKeyAndroid,
                            "no-cache",
                            firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
                    )
                    .execute().let { if (it.isSuccessful) it.body()?.response else null }
        } catch (error: Throwable) {
            exceptionWasCaught = true
            writeRowToLog("Got exception during requestDetailsForModelYear for modelYear with id = ${modelYear.id}: ${error.message}")
            null
        }

        newModelYearDetails?.let {
            // The builder's return value is unused; only its writes into the Realm matter.
            CarMake.Builder.createFromModelYearResponse(it, realmInTransaction)
            // Set only when details arrived, so years whose request failed keep their previous
            // lastFetchDate.
            modelYear.lastFetchDate = nowTime
            modelYearsFilled += "id:${modelYear.id} of ${modelYear.getParentMake()?.makeName} ${modelYear.getParentModel()?.modelName}"
        }
    }

    /**
     * Fetches the car type listing, deletes stored types missing from it, creates each new type
     * and then loads its cars; it logs cumulative counts at the end.
     */
    private fun checkoutTypes() {
        val nowTime = NetworkUtils.getNowTime()
        writeRowToLog("Requesting car types from api")

        carsApi
                .getAllTypes(
                        firebaseHelper.configuration().carsApiGate,
                        firebaseHelper.configuration().carsApiKeyAndroid,
                        "no-cache",
                        firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
                )
                .flatMap { response ->
                    if (response.content == null || response.content?.isEmpty() == true) {
                        // Only logged; deleteAllOutDated below skips deletion for an empty list,
                        // so processing carries on.
                        writeRowToLog("Types response is null or empty")
                    }
                    // delete types from realm that are not in api response

                    deleteAllOutDated(response)

                    // create new types

                    val newTypesIds = response.content?.map { it.carTypeId }?.subtract(
                        carsRealm.where(CarType::class.java).findAll().map { it.id }
                    ) ?: emptySet()

                    // Example: API ids {1, 2, 3} and stored ids {2} give newTypesIds {1, 3}, so
                    // only those two elements are processed.
                    Observable.fromIterable(response.content?.filter { newTypesIds.contains(it.carTypeId) } ?: emptyList())
                }
                .map { carTypeElement ->
                    carsRealm.executeTransaction { realm ->
                        CarType.createFromCarTypeElement(carTypeElement, realm, nowTime).apply {
                            carTypesCreated += "id:${carTypeElement.carTypeId} name:${carTypeElement.carTypeName}"
                        }
                    }

                    // Called after the type's transaction has committed, so the lookup in
                    // requestAndWriteCarsForNewType can find it.
                    requestAndWriteCarsForNewType(carTypeElement.carTypeId, carTypeElement.carTypeName, nowTime)
                }
                .toList()
                .toObservable()
                .onErrorReturn {error ->
                    exceptionWasCaught = true
                    // As in doKeysRequest, the error ends the remaining types for this pass and an
                    // empty list still lets the summary be logged.
                    writeRowToLog("Got exception during checkoutTypes(): ${error.message}")
                    emptyList()
                }
                .blockingSubscribe {
                    writeRowToLog("Was created ${carTypesCreated.size} new car type${if (carTypesCreated.size == 1) "" else "s"}")
                    if (carTypesCreated.isNotEmpty()) {
                        writeRowToLog(carTypesCreated.toString())
                    }

                    writeRowToLog("Was created ${carsForTypesCreated.size} new car${if (carsForTypesCreated.size == 1) "" else "s"}")
                    if (carsForTypesCreated.isNotEmpty()) {
                        writeRowToLog(carsForTypesCreated.toString())
                    }
                }
    }

    /**
     * Loads the cars of one type and links each car to that stored CarType in a single
     * transaction; request failures set exceptionWasCaught.
     */
    private fun requestAndWriteCarsForNewType(carTypeId: Long, carTypeName: String, nowTime: Date) {
        val carsResponse = try {
            carsApi.getCarsByTypeIdAsCall(
                firebaseHelper.configuration().carsApiGate,
                carTypeId,
                apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
                cacheControl = "no-cache",
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
            )
                .execute()
                .let { if (it.isSuccessful) it.body() else null }
        } catch (error: Throwable) {
            exceptionWasCaught = true
            writeRowToLog("Got exception during cars for car type update: ${error.message}")
            null
        }

        carsResponse?.let { cars ->
            carsRealm.executeTransaction { realm ->
                val carType = realm.where(CarType::class.java).equalTo("id", carTypeId).findFirst()
                // When the type is not stored, no cars are written and the transaction commits
                // empty.
                if (carType == null) {
                    writeRowToLog("Cannot find $carTypeName car type in realm. Canceling cars creation.")
                    return@executeTransaction
                }

                cars.response?.forEach { carResponseItem ->
                    Car.Builder.createFromCarResponseItem(carResponseItem, realm, nowTime, carType).apply {
                        // don't add car if exist one with same id
                        if (carType.cars.find { it.id == this.id } != null) return@forEach

                        // The return@forEach above skips a car whose id the type already holds, so
                        // only new ids reach this add and the log below.
                        carType.cars.add(this)

                        carsForTypesCreated += "id:${this.id} name:${carType.carTypeName} $makeName $modelName"
                    }
                }
            }
        }
    }

    /**
     * Deletes stored makes and models whose ids do not appear in the keys response, then logs how
     * many were removed.
     */
    private fun deleteAllOutDated(keysResponse: CarKeysResponse) {

        var deletedMakes = 0
        var deletedModels = 0

        val makeIdsResponse = mutableSetOf<Long>()
        // Make ids go into makeIdsResponse as a side effect; model ids are flattened into a set,
        // e.g. makes with models [10, 11] and [12] give {10, 11, 12}.
        val modelIdsResponse = keysResponse.response?.map { responseItem ->
            responseItem?.makeId?.let { makeIdsResponse += it }
            responseItem?.models?.mapNotNull { it.modelId }
        }?.filterNotNull()?.flatten()?.toSet() ?: emptySet()

        writeRowToLog("Got ${makeIdsResponse.size} make ids from keys response")
        writeRowToLog("Got ${modelIdsResponse.size} model ids from keys response")

        carsRealm.executeTransaction { realm ->
            // delete makes from realm that the api response doesn't contain
            if (makeIdsResponse.isNotEmpty()) {
                // The isNotEmpty guard above means an empty or null listing deletes no makes
                // instead of all of them.
                realm.where(CarMake::class.java)
                        .not()
                        .`in`("id", makeIdsResponse.toTypedArray())
                        .findAll()
                        .forEach { carMake ->
                            carMake.cleanInRealm(realm)
                            // cleanInRealm runs first because deleteFromRealm invalidates the
                            // object.
                            carMake.deleteFromRealm()
                            deletedMakes += 1
                        }
            }

            // delete models from realm that the api response doesn't contain
            if (modelIdsResponse.isNotEmpty()) {
                // Same rule for models: an empty id set leaves every stored model in place.
                realm.where(CarModel::class.java)
                        .not()
                        .`in`("id", modelIdsResponse.toTypedArray())
                        .findAll()
                        .forEach { carModel ->
                            carModel.cleanInRealm(realm)
                            carModel.deleteFromRealm()
                            deletedModels += 1
                        }
            }
        }

        carsRealm.refresh()

        writeRowToLog("Deleted $deletedMakes make${if (deletedMakes == 1) "" else "s"} from realm")
        writeRowToLog("Deleted $deletedModels model${if (deletedModels == 1) "" else "s"} from realm")
    }

    /**
     * Deletes stored car types whose ids are missing from the types response; an empty response
     * deletes nothing.
     */
    private fun deleteAllOutDated(carTypesResponse: CarTypesResponse) {

        var deletedTypesCount = 0
        val typesIdsResponse = carTypesResponse.content?.map { it.carTypeId } ?: emptyList()

        writeRowToLog("Got ${typesIdsResponse.size} car types from API")

        if (typesIdsResponse.isNotEmpty()) {
            carsRealm.executeTransaction { realm ->
                realm.where(CarType::class.java)
                        .not()
                        .`in`("id", typesIdsResponse.toTypedArray())
                        .findAll()
                        .forEach { carType ->
                            carType.cleanInRealm(realm)
                            // cleanInRealm runs before deleteFromRealm, while the type is still
                            // valid.
                            carType.deleteFromRealm()
                            deletedTypesCount += 1
                        }
            }

            carsRealm.refresh()
        }

        writeRowToLog("Deleted $deletedTypesCount car type${if (deletedTypesCount == 1) "" else "s"} from realm")
    }

    /**
     * Returns the job tag constant from the companion object.
     */
    override fun tag(): String = TAG
}
