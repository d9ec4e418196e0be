/*
 * Bridges the cars REST API and a local Realm cache for car models, generations and model years.
 * The load methods fetch from the API, write the result into Realm inside one transaction and map
 * the outcome to a ResponseEntity status. On any error they fall back to the cache and report OK
 * when matching cached data exists. The saved-flag methods refresh Realm, change the flag in a
 * transaction and refresh again. Most methods open their own carsRealm with use, so it closes on
 * exit, but the FromCache getters take a caller-owned Realm and return objects tied to it.
 */
package org.fenlador.ratings.repositories.cars

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.realm.Realm
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarModelGeneration
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.getParentModel
import org.fenlador.ratings.models.realm.cars.saveUnsaveItem
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.core.ResponseEntity
import retrofit2.HttpException

class CarModelDetailsRepository(private val databaseRealm: DatabaseRealm,
                                private val carsApi: CarsApi,
                                private val firebaseHelper: FirebaseHelper,
                                private val analytics: Analytics) {

    private var usedYearsDisposable: Disposable? = null

    /**
     * Does nothing while the field is null.
     */
    fun cancelUsedYearsDisposable() {
        usedYearsDisposable?.dispose()
    }

    /**
     * The saved flag for a year lives on its parent model, so this is false when the year is not
     * cached, has no parent, or the parent's savedDate is null.
     */
    fun checkIfCarModelYearIsSaved(carModelYearId: Long): Boolean {
        // The realm is refreshed before the query so that commits made on other threads are
        // visible to it.
        databaseRealm.carsRealm.use { realm ->
            realm.refresh()

            return realm.where(CarModelYear::class.java).equalTo("id", carModelYearId).findFirst()?.getParentModel()?.savedDate != null
        }
    }

    fun checkIfModelIsSaved(carModelId: Long) : Boolean {
        databaseRealm.carsRealm.use { realm ->
            realm.refresh()

            return realm.where(CarModel::class.java).equalTo("id", carModelId).findFirst()?.savedDate != null
        }
    }

    /**
     * An unknown id or a year without a parent leaves the transaction empty and makes no change.
     */
    fun markCarModelYearSaved(carModelYearId: Long, saved: Boolean) {
        databaseRealm.carsRealm.use { realm ->
            realm.refresh()

            realm.executeTransaction {
                val carModelYear = it.where(CarModelYear::class.java).equalTo("id", carModelYearId).findFirst()
                carModelYear?.getParentModel()?.saveUnsaveItem(saved, analytics)
            }

            // Refreshing after the commit makes later reads through this instance show the new
            // flag.
            realm.refresh()
        }
    }

    fun markCarModelSaved(carModelId: Long, saved: Boolean) {
        databaseRealm.carsRealm.use { realm ->
            realm.refresh()

            realm.executeTransaction {
                val carModel = it.where(CarModel::class.java).equalTo("id", carModelId).findFirst()
                carModel?.saveUnsaveItem(saved, analytics)
            }

            realm.refresh()
        }
    }

    /**
     * no-cache forces a network request, while the default in loadUsedYears lets the HTTP cache
     * answer with a response up to 86400 seconds (one day) stale.
     */
    fun reloadUsedYears(modelId: Long): Observable<ResponseEntity> {
        return loadUsedYears(modelId, "no-cache")
    }

    /**
     * Gate, key and timeout are read from remote configuration on each call and passed as request
     * parameters with the cache header.
     */
    fun loadUsedYears(modelId: Long, cacheBehavior: String = "max-stale=86400"): Observable<ResponseEntity> {
        return carsApi.getGenerationsByModelId(firebaseHelper.configuration().carsApiGate,
                modelId,
                firebaseHelper.configuration().carsApiKeyAndroid,
                cacheBehavior,
                firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .map { rv ->
                    var returnStatus: ResponseEntity = ResponseEntity(HttpStatus.ERROR)
                    // returnStatus starts as ERROR and is overwritten inside the transaction, so
                    // the value returned after use is whatever the transaction last set.
                    databaseRealm.carsRealm.use { realm ->
                        realm.executeTransaction {
                            if (rv.response != null) {
                                // Generations of the model that are absent from the response are
                                // removed, and cleanInRealm runs on each one before it is deleted.
                                val carModel = realm.where(CarModel::class.java).equalTo("id", modelId).findFirst()

                                //delete all the generations that are not in the response
                                carModel?.let { cm ->
                                    cm.generations.forEach { generation ->
                                        if (rv.response!!.none { genResponse -> genResponse.modelGenerationId == generation.id }) {
                                            generation.cleanInRealm(realm)
                                            generation.deleteFromRealm()
                                        }
                                    }
                                }

                                // Each response item is turned into generation records in the same
                                // transaction, so the delete and the write commit together.
                                rv.response?.forEach { gen -> CarModelGeneration.Builder.createFromGenerationsResponse(gen, realm) }

                                // An empty list still clears the model's cached generations; for
                                // example, a response of [] deletes every generation and reports
                                // NO_ITEMS_HERE.
                                if (rv.response?.isEmpty() == true) {
                                    returnStatus = ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                                } else {
                                    returnStatus = ResponseEntity(HttpStatus.OK)
                                }
                            } else {
                                returnStatus = ResponseEntity(HttpStatus.ERROR)
                            }
                        }
                    }
                    returnStatus
                }
                .onErrorReturn {
                    // onErrorReturn turns any upstream or map error into a status value, so
                    // subscribers receive a value instead of an error.
                    LogHelper.d("CarModelDetailsRepository:usedYears", it.message, it)

                    databaseRealm.carsRealm.use { realm ->
                        val carModel = realm.where(CarModel::class.java).equalTo("id", modelId).findFirst()

                        // A model that already has cached generations counts as a success, so the
                        // screen can show stale data.
                        if (carModel?.generations?.isNotEmpty() == true) {
                            // has the model in cache, ok
                            return@onErrorReturn ResponseEntity(HttpStatus.OK)
                        }
                    }

                    // HttpException is grouped with the connection errors, so a server error
                    // status is also reported as NO_NETWORK.
                    when (it) {
                        is UnknownHostException, is SocketTimeoutException, is HttpException -> ResponseEntity(
                                HttpStatus.NO_NETWORK)
                        else -> ResponseEntity(HttpStatus.EXCEPTION)
                    }
                }
    }

    /**
     * This uses the same fallback as loadUsedYears, but any cached model year, with or without
     * details, counts as OK.
     */
    fun loadModelYearDetails(modelYearId: Long, cacheBehavior: String = "max-stale=86400"): Observable<ResponseEntity> {
        return getModelYearByIdObservable(modelYearId, cacheBehavior)
                .onErrorReturn {
                    LogHelper.d("CarModelDetailsRepository:modelYear", it.message, it)

                    databaseRealm.carsRealm.use { realm ->
                        val carModelYear = realm.where(CarModelYear::class.java).equalTo("id", modelYearId).findFirst()

                        if (carModelYear != null) {
                            // has the model year in cache, ok
                            return@onErrorReturn ResponseEntity(HttpStatus.OK)
                        }
                    }

                    when (it) {
                        is UnknownHostException, is SocketTimeoutException, is HttpException -> ResponseEntity(
                                HttpStatus.NO_NETWORK)
                        else -> ResponseEntity(HttpStatus.EXCEPTION)
                    }
                }
    }

    /**
     * Each successful response rebuilds its part of the make tree through CarMake.Builder. A null
     * body returns ERROR and leaves the cache untouched.
     */
    private fun getModelYearByIdObservable(modelYearId: Long,
                                           cacheBehavior: String = "max-stale=86400"): Observable<ResponseEntity> {
        return carsApi.getModelYearById(firebaseHelper.configuration().carsApiGate,
                modelYearId,
                firebaseHelper.configuration().carsApiKeyAndroid,
                cacheBehavior,
                firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .map { rv ->
                    if (rv.response != null) {
                        databaseRealm.carsRealm.use { realm ->
                            realm.executeTransaction {
                                CarMake.Builder.createFromModelYearResponse(rv.response!!, it)
                            }

                            // Refreshing after the commit makes the new data visible to reads that
                            // follow.
                            realm.refresh()
                        }

                        ResponseEntity(HttpStatus.OK)
                    } else {
                        ResponseEntity(HttpStatus.ERROR)
                    }
                }
    }


    /**
     * The caller owns the realm, and the returned object stays valid only while that realm is
     * open. The refresh first picks up writes from the load methods.
     */
    fun getModelYearFromCache(modelYearId: Long, realm: Realm): CarModelYear? {
        realm.refresh()
        return realm.where(CarModelYear::class.java).equalTo("id", modelYearId).findFirst()
    }

    /**
     * Returns null when the model is not cached, under the same ownership rule as
     * getModelYearFromCache.
     */
    fun getModelFromCache(modelId: Long, realm: Realm): CarModel? {
        realm.refresh()
        return realm.where(CarModel::class.java).equalTo("id", modelId).findFirst()
    }
}
