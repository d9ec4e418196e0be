/*
 * Loads the cars of one car type from the cars API, writes them into Realm and serves them back
 * from that cache. It also passes through the make/model/year hierarchy and recall requests and
 * clears saved and viewed dates. getCarsByCarTypeId subscribes to getCarsByTypeObservable, which
 * replaces the type's cars in a transaction, records the fetch date and maps the response to a
 * ResponseEntity status. On failure the status depends on whether the cache still holds cars. The
 * single carsByCarTypeDisposable field lets a new fetch or cancelCarsByCarType drop the one
 * already running.
 */
package org.fenlador.ratings.repositories.cars

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.net.SocketTimeoutException
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.MembershipApi
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.AddRecallResponse
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.utils.toJodaDateTime
import org.joda.time.DateTime

class CarsRepository(private val databaseRealm: DatabaseRealm, private val carsApi: CarsApi,
                     private val membershipApi: MembershipApi, private val firebaseHelper: FirebaseHelper,
                     private val userRepository: UserRepository, private val sharedPreferencesHelper: SharedPreferencesHelper) {
    /**
     * Subscription of the latest car-type fetch, replaced by every getCarsByCarTypeId call.
     */
    private var carsByCarTypeDisposable: Disposable? = null

    /**
     * Disposing stops the running fetch, so its LiveData gets no further value.
     */
    fun cancelCarsByCarType() {
        carsByCarTypeDisposable?.dispose()
    }

    fun getCarsByCarTypeFromCache(carTypeId: Long, realm: Realm): RealmResults<Car> {
        // The id list is never empty, because of the -111 fallback, so the `in` query always gets
        // at least one value.
        val carsQuery = realm.where(Car::class.java)
            .`in`("id", getCarIdsForCarTypePostFiltered(carTypeId, realm))
        // Signed-in users get the highest overallTestScore first, with ties ordered by make and
        // model. Other users get make and model order only.
        return if (userRepository.getUserSignedState()) {
            carsQuery
                .sort(arrayOf("overallTestScore", "slugMakeName", "slugModelName"),
                    arrayOf(Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING))
                .findAll()
        } else {
            carsQuery
                .sort(arrayOf("slugMakeName", "slugModelName"),
                    arrayOf(Sort.ASCENDING, Sort.ASCENDING))
                .findAll()
        }
    }

    // Keeps a single car per car model of the car type; -111 matches no car when nothing is left.
    private fun getCarIdsForCarTypePostFiltered(carTypeId: Long, realm: Realm): Array<Long> {
        val cars = mutableListOf<Long>()
        // Groups the type's cars by modelId and keeps one id per group. For example, cars 1 and 2
        // of model 10 and car 3 of model 11 give two ids.
        realm.where(CarType::class.java)
            .equalTo("id", carTypeId)
            .findFirst()
            ?.cars
            ?.groupBy { it.modelId }
            ?.forEach { (_, carsList) ->
                getBestCarFromList(carsList)?.let {
                    cars.add(it.id)
                }
            }
        return if (cars.isNotEmpty()) {
            cars.toTypedArray()
        } else {
            arrayOf(-111L)
        }
    }

    /**
     * A one-element list returns that car. Otherwise only cars with isDefault true count, newest
     * modelYearId first. The first of these with testStateId 3 wins. If none has it, the newest
     * default wins, and if there are no defaults, the first car of the list. Example: defaults
     * A(year 7, state 2) and B(year 5, state 3) give B. Defaults A(year 7, state 2) and C(year 5,
     * state 1) give A. An empty list gives null.
     */
    private fun getBestCarFromList(list: List<Car>): Car? {
        return when (list.size) {
            1 -> list[0]
            else -> {
                val defaultCarsList = list.filter { it.isDefault == true }.sortedByDescending { it.modelYearId }
                val completedCarsList = defaultCarsList.filter { it.testStateId == 3 }
                if (completedCarsList.isEmpty()) {
                    return if (defaultCarsList.isNotEmpty()) {
                        defaultCarsList.first()
                    } else {
                        list.firstOrNull()
                    }
                }
                completedCarsList.first()
            }
        }
    }

    /**
     * The default allows a cached HTTP response up to 86400 seconds (24 hours) old.
     */
    fun getCarsByCarTypeId(carTypeId: Long, cacheBehavior: String = "max-stale=${24 * 60 * 60}"):
            LiveData<ResponseEntity> {
        val data = MutableLiveData<ResponseEntity>()
        // Drops the previous fetch so an older request cannot post its result after a newer one.
        carsByCarTypeDisposable?.dispose()
        carsByCarTypeDisposable =
            getCarsByTypeObservable(carTypeId, cacheBehavior)
                .onErrorReturn {
                    // A failed fetch only reports an error when the cache has no cars for the
                    // type. Unknown host, timeout and HTTP errors become NO_NETWORK, and anything
                    // else becomes EXCEPTION. With cached cars it reports OK, so the cached list
                    // is shown.
                    databaseRealm.carsRealm.use { carsRealm ->
                        if (getCarsByCarTypeFromCache(carTypeId, carsRealm).isEmpty()) {
                            val isNetworkError = (it is java.net.UnknownHostException
                                    || it is SocketTimeoutException
                                    || it is retrofit2.HttpException)
                            return@onErrorReturn ResponseEntity(if (isNetworkError) HttpStatus.NO_NETWORK else HttpStatus.EXCEPTION)
                        }
                    }
                    return@onErrorReturn ResponseEntity(HttpStatus.OK)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread because of observeOn, as LiveData.setValue needs.
                    data.value = it
                }, {
                    // Reached only if the error handler itself throws, for example while reading
                    // Realm.
                    data.value = ResponseEntity(HttpStatus.EXCEPTION)
                })
        return data
    }

    private fun getCarsByTypeObservable(carTypeId: Long, cacheBehavior: String): Observable<ResponseEntity> {
        return carsApi.getCarsByTypeId(firebaseHelper.configuration().carsApiGate,
            carTypeId,
            apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
            cacheControl = cacheBehavior,
            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
            .map { carsResponse ->
                val nowTime = NetworkUtils.getNowTime()
                databaseRealm.carsRealm.use { carsRealm ->
                    var newCarModels = mutableListOf<Car>()
                    // The CarType must already be stored. If it is missing, `!!` throws and the
                    // stream falls into the onErrorReturn fallback.
                    var carType = carsRealm.where(CarType::class.java).equalTo("id", carTypeId).findFirst()!!
                    // Each response item is built into a Car and added to carType.cars only if no
                    // car with that id is already there, which keeps the list free of duplicates.
                    carsRealm.executeTransaction { realm ->
                        // Завантаження нових CarModel
                        carsResponse.response?.forEach {
                            newCarModels.add(Car.Builder.createFromCarResponseItem(it, realm, nowTime, carType))
                            carType.cars.none {
                                it.id == newCarModels.last().id
                            }.let { isNew ->
                                if (isNew) carType.cars.add(newCarModels.last())
                            }
                        }

                        // Видалення старих CarModel які не прийшли до нас з сервера
                        carType.cars.filter { car ->
                            newCarModels.none {
                                it.id == car.id
                            }
                        }.forEach {
                            // Cars not in the response are removed from the type. An empty
                            // response therefore removes all of them. An IllegalStateException
                            // from one car is ignored, so the rest of the transaction still
                            // commits.
                            try {
                                it.cleanInRealm(realm)
                                it.deleteFromRealm()
                            } catch (e: IllegalStateException) {
                            }
                        }
                    }
                    carsRealm.refresh()
                }
                // The fetch date is recorded only once the cars are stored, so a list opened in
                // between still fetches instead of showing the empty cache.
                sharedPreferencesHelper.setCarTypeLastFetchDate(carTypeId, nowTime)
                // Passes the raw response on so the next map can judge its contents.
                carsResponse
            }
            .map {
                // A null response list maps to ERROR, an empty one to NO_ITEMS_HERE, and any other
                // to OK.
                it.response?.let {
                    if (it.isEmpty())
                        ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                    else
                        ResponseEntity(HttpStatus.OK)
                } ?: run {
                    ResponseEntity(HttpStatus.ERROR)
                }
            }
    }

    fun reloadCarsByCarType(carTypeId: Long): LiveData<ResponseEntity> {
        // "no-cache" makes the request skip the cached HTTP response.
        return getCarsByCarTypeId(carTypeId, "no-cache")
    }

    fun getCarsByCarTypeIdLastFetchDate(carTypeId: Long): DateTime {
        // Reads the time saved by getCarsByTypeObservable after a successful store.
        return sharedPreferencesHelper.getCarTypeLastFetchDate(carTypeId).toJodaDateTime()
    }

    fun getCarMakeModelYearHierarchy(): Single<CarMakeModelYearHierarchy> {
        return carsApi.getCarMakeModelYearHierarchy(firebaseHelper.configuration().carsApiGate)
    }

    fun addRecall(modelYearId: Long): Single<AddRecallResponse> {
        return membershipApi.addRecall(
            firebaseHelper.configuration().membershipApiHost,
            modelYearId,
            firebaseHelper.configuration().membershipApiKey,
            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString(),
            memberId = if (userRepository.getEcqid() != null) userRepository.getEcqid()!!.toLong() else 0
        )
    }

    fun cleanLastViewedAndSavedCars() {
        databaseRealm.carsRealm.use { carsRealm ->
            if (carsRealm.isInTransaction.not())
                carsRealm.refresh()
            val carsModelList = carsRealm.where(CarModel::class.java).findAll()
            carsModelList?.let {
                // Clears both dates on every CarModel in a single transaction, so all of them
                // change together.
                carsRealm.executeTransaction {
                    for (carModel in carsModelList) {
                        carModel.savedDate = null
                        carModel.lastViewedDate = null
                    }
                }
            }
        }
    }
}
