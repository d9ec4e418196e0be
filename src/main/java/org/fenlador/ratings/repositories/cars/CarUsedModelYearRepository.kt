/*
 * Fetches one used-car model year from the cars API, stores it in a Realm cache and reports the
 * outcome as a LiveData status. It also reads and toggles the saved state of the model that owns a
 * cached model year. Loading runs the network call on the io scheduler and writes the response in
 * a Realm transaction. Errors are mapped to a status that depends on whether the model year is
 * already cached. The shared disposable tracks a single load, and each new load or cancel disposes
 * it.
 */
package org.fenlador.ratings.repositories.cars

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlin.io.use

import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.getParentModel
import org.fenlador.ratings.models.realm.cars.saveUnsaveItem
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.core.ResponseEntity

import retrofit2.HttpException

class CarUsedModelYearRepository(private val databaseRealm: DatabaseRealm, private val carsApi: CarsApi, private val firebaseHelper: FirebaseHelper, private val analytics: Analytics) {
    /**
     * Holds the one tracked load; loadUsedModelYearDetails replaces it and cancelModelYear
     * disposes it.
     */
    var modelYearDisposable: Disposable? = null

    fun cancelModelYear() {
        modelYearDisposable?.dispose()
    }

    fun loadUsedModelYearDetails(modelYearId: Long): LiveData<ResponseEntity> {
        val modelYearLiveData = MutableLiveData<ResponseEntity>()
        // Disposing the earlier subscription first means only the latest request can post to a
        // LiveData.
        modelYearDisposable?.dispose()
        modelYearDisposable = getModelYearByIdObservable(modelYearId)
            // On failure, report OK if the model year is already cached
            .onErrorReturn { throwable ->
                databaseRealm.carsRealm.use { realm ->
                    val modelYearResponse = getModelYearFromCache(modelYearId, realm)
                    // The cache check runs first, so a cached model year yields OK even on a
                    // network failure. Without a cached copy, an unknown host, timeout or HTTP
                    // error becomes NO_NETWORK and any other error becomes EXCEPTION.
                    when {
                        modelYearResponse != null -> ResponseEntity(HttpStatus.OK)
                        throwable is UnknownHostException || throwable is SocketTimeoutException || throwable is HttpException -> ResponseEntity(
                            HttpStatus.NO_NETWORK
                        )
                        else -> ResponseEntity(HttpStatus.EXCEPTION)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ modelYearLiveData.value = it }, { err: Throwable ->
                modelYearLiveData.value = ResponseEntity(HttpStatus.EXCEPTION)
                // This handler is reached only when the onErrorReturn block itself throws, for
                // example while opening or querying Realm.
                LogHelper.d("CarUsedModelYearRepository:modelYear", err.message, err)
            })
        return modelYearLiveData
    }

    private fun getModelYearByIdObservable(modelYearId: Long): Observable<ResponseEntity> {
        return carsApi.getModelYearById(
            firebaseHelper.configuration().carsApiGate,
            modelYearId,
            firebaseHelper.configuration().carsApiKeyAndroid,
            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
        )
            .map { modelYearResponse: CarModelYearResponse ->
                val result: ResponseEntity
                // A response with a null body maps to ERROR and leaves the cache untouched.
                if (modelYearResponse.response != null) {
                    databaseRealm.carsRealm.use { realm ->
                        realm.executeTransaction {
                            // The builder creates the cached records from the response inside the
                            // transaction, and use closes the Realm once the block ends.
                            CarMake.Builder.createFromModelYearResponse(modelYearResponse.response!!, it)
                        }
                        realm.refresh()
                    }

                    result = ResponseEntity(HttpStatus.OK)
                } else {
                    result = ResponseEntity(HttpStatus.ERROR)
                }

                return@map result
            }
    }

    /**
     * The caller owns the Realm, and the returned object is only usable while that Realm stays
     * open. Refreshing first lets the query see writes committed by other instances.
     */
    fun getModelYearFromCache(modelYearId: Long, realm: Realm): CarModelYear? {
        realm.refresh()
        val modelYear = realm.where(CarModelYear::class.java).equalTo("id", modelYearId).findFirst()

        return modelYear
    }

    /**
     * This returns true only when the model year is cached, has a parent model and that model has
     * a non-null savedDate. A missing link at any step gives false.
     */
    fun checkIfCarModelIsSaved(carModelYearId: Long) = databaseRealm.carsRealm.use { realm ->
        realm.refresh()
        val modelYearCached = realm.where(CarModelYear::class.java).equalTo("id", carModelYearId).findFirst()
        modelYearCached?.getParentModel()?.savedDate
    } != null

    /**
     * An unknown id or a model year without a parent leaves the transaction with nothing to
     * change.
     */
    fun markCarModelSaved(carModelYearId: Long, saved: Boolean) {
        databaseRealm.carsRealm.use { realm ->
            realm.refresh()
            realm.executeTransaction {
                val modelYearCached = it.where(CarModelYear::class.java).equalTo("id", carModelYearId).findFirst()
                val carModel = modelYearCached?.getParentModel()

                carModel?.saveUnsaveItem(saved, analytics)
            }
            realm.refresh()
        }
    }

}
