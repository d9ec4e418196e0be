/*
 * Keeps a local Realm store of car makes and car types in step with a remote cars API and reports
 * each load as a ResponseEntity status. A load first reads the cache on an IO thread. If the cache
 * is empty, or its oldest lastFetchDate makes NetworkUtils.shouldFetch true, the load calls the
 * API; otherwise it reports OK at once. A fetched list replaces the cache in one transaction: rows
 * missing from the response are cleaned and deleted, and the rest are written with the new fetch
 * date. Each LiveData-returning load disposes the earlier subscription of its kind first, so only
 * the latest makes or types load delivers a result.
 */
package org.fenlador.ratings.repositories.cars

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.network.models.cars.elements.CarTypeElement
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import retrofit2.HttpException

/**
 * databaseRealm opens the cars Realm for every cache read and write, carsApi issues the requests,
 * and firebaseHelper supplies the gate, key and timeout values, read again each time a fetch
 * observable is built.
 */
class CarsHomeRepository constructor(private var databaseRealm: DatabaseRealm,
                                     private var carsApi: CarsApi,
                                     private var firebaseHelper: FirebaseHelper) {

    companion object {

        /**
         * Used as the log tag when a fetch fails in fetchMakes or fetchTypes.
         */
        val TAG: String = CarsHomeRepository::class.simpleName.toString()
    }

    /**
     * Set by both loadMakesUsingCache and fetchMakes, each of which disposes the old value first,
     * so cancelMakes stops whichever makes load started last.
     */
    private var makesDisposable: Disposable? = null
    /**
     * Set by both loadTypesUsingCache and fetchTypes, each of which disposes the old value first.
     */
    private var typesDisposable: Disposable? = null
    private var productsDisposable: Disposable? = null

    fun cancelMakes() {
        makesDisposable?.dispose()
    }

    fun cancelTypes() {
        typesDisposable?.dispose()
    }

    fun cancelProducts() {
        productsDisposable?.dispose()
    }

    fun cancelAll() {
        cancelMakes()
        cancelTypes()
        cancelProducts()
    }

    /**
     * refresh brings this Realm instance up to date with commits made on other threads before the
     * query runs. The results stay bound to the given realm.
     */
    fun getMakesFromCache(realm: Realm): RealmResults<CarMake> {
        realm.refresh()
        return realm.where(CarMake::class.java).sort("slugMakeName", Sort.ASCENDING).findAll()
    }

    /**
     * Same as getMakesFromCache for types, sorted by carTypeSlugName.
     */
    fun getTypesFromCache(realm: Realm): RealmResults<CarType> {
        realm.refresh()
        return realm.where(CarType::class.java).sort("carTypeSlugName", Sort.ASCENDING).findAll()
    }

    /**
     * Example: the oldest cached make was fetched at D and shouldFetch(D) is true, so makes are
     * fetched with fetchFrom = D and the result has isFetch true. With an empty cache, fetchFrom
     * is the long-ago date and isFetch is false.
     */
    fun loadMakesUsingCache(): LiveData<ResponseEntity> {
        val responseData = MutableLiveData<ResponseEntity>()

        // Any earlier subscription is disposed before it is replaced, so cancelMakes stops every
        // load.
        cancelMakes()
        makesDisposable = buildMakesCacheObservable()
                .flatMap { makes ->
                    if (makes.isEmpty()) {
                        buildMakesFetchObservable(NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo())
                    } else {
                        // Takes the oldest lastFetchDate over all cached makes, so one stale row
                        // refreshes them all; a null minimum falls back to the long-ago date.
                        val date = databaseRealm.carsRealm.use { realm ->
                            realm.where(CarMake::class.java).minimumDate("lastFetchDate")
                                    ?: NetworkUtils.getLongTimeAgo()
                        }

                        // The OK emitted when no fetch is needed does not pass through the isFetch
                        // mapping in the fetch builder.
                        if (NetworkUtils.shouldFetch(date))
                            buildMakesFetchObservable(NetworkUtils.getNowTime(), date)
                        else Observable.just(ResponseEntity(HttpStatus.OK))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseData.value = it }, { responseData.value = ResponseEntity(HttpStatus.EXCEPTION) })

        return responseData
    }

    /**
     * Applies the same cache-then-fetch decision as loadMakesUsingCache, but returns the
     * observable without schedulers or a subscription, so the caller picks the threads.
     */
    fun getTypesUsingCacheLoadingObservable(): Observable<ResponseEntity> {

        return buildTypesCacheObservable()
                .flatMap { types ->

                    if (types.isEmpty()) {
                        buildTypesFetchObservable(NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo())
                    } else {
                        val date = databaseRealm.carsRealm.use { realm ->
                            realm.where(CarType::class.java).minimumDate("lastFetchDate")
                                    ?: NetworkUtils.getLongTimeAgo()
                        }

                        if (NetworkUtils.shouldFetch(date))
                            buildTypesFetchObservable(NetworkUtils.getNowTime(), date)
                        else Observable.just(ResponseEntity(HttpStatus.OK))
                    }
                }
    }

    /**
     * Runs getTypesUsingCacheLoadingObservable on an IO thread and posts its status on the main
     * thread; any error that gets past the fetch's onErrorReturn becomes EXCEPTION.
     */
    fun loadTypesUsingCache(): LiveData<ResponseEntity> {
        val responseData = MutableLiveData<ResponseEntity>()

        cancelTypes()
        typesDisposable = getTypesUsingCacheLoadingObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseData.value = it }, { responseData.value = ResponseEntity(HttpStatus.EXCEPTION) })

        return responseData
    }

    /**
     * cacheBehavior is passed to the API call in Cache-Control directive form; the default accepts
     * a response up to 86400 seconds stale.
     */
    fun fetchMakes(fetchDate: Date, fetchFrom: Date, cacheBehavior: String = "max-stale=86400"): LiveData<ResponseEntity> {
        val responseData = MutableLiveData<ResponseEntity>()
        cancelMakes()
        makesDisposable = buildMakesFetchObservable(fetchDate, fetchFrom, cacheBehavior)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseData.value = it }) {
                    // Sets the EXCEPTION status first, then logs the throwable at debug level.
                    responseData.value = ResponseEntity(HttpStatus.EXCEPTION)
                    LogHelper.d(TAG, it.message, it)
                }

        return responseData
    }

    /**
     * Forces a network request with "no-cache". Because fetchFrom is the long-ago date, the result
     * has isFetch false.
     */
    fun reloadMakes(): LiveData<ResponseEntity> {
        return fetchMakes(NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo(), "no-cache")
    }

    fun fetchTypes(fetchDate: Date, fetchFrom: Date, cacheBehavior: String = "max-stale=86400"): LiveData<ResponseEntity> {
        val responseData = MutableLiveData<ResponseEntity>()

        cancelTypes()
        typesDisposable = buildTypesFetchObservable(fetchDate, fetchFrom, cacheBehavior)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseData.value = it }) {
                    responseData.value = ResponseEntity(HttpStatus.EXCEPTION)
                    LogHelper.d(TAG, it.message, it)
                }

        return responseData
    }

    fun reloadTypes(): LiveData<ResponseEntity> {
        return fetchTypes(NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo(), "no-cache")
    }

    /**
     * Emits one snapshot list and completes. The realm is opened and closed on the subscribing
     * thread, which is IO in every caller here because subscribeOn applies upstream.
     */
    fun buildMakesCacheObservable() = Observable.create<List<CarMake>> {
        val makes = databaseRealm.carsRealm.use { realm ->
            getMakesFromCache(realm).toList()
        }
        it.onNext(makes)
        it.onComplete()
    }

    fun buildTypesCacheObservable() = Observable.create<List<CarType>> {
        val types = databaseRealm.carsRealm.use { realm ->
            getTypesFromCache(realm).toList()
        }
        it.onNext(types)
        it.onComplete()
    }

    /**
     * fetchFrom only decides isFetch. It defaults to fetchDate, so isFetch is true unless
     * fetchDate equals the long-ago date.
     */
    fun buildMakesFetchObservable(fetchDate: Date, fetchFrom: Date = fetchDate, cacheBehavior: String = "max-stale=86400"):
            Observable<ResponseEntity> {
        return carsApi.getAllMakes(firebaseHelper.configuration().carsApiGate,
                firebaseHelper.configuration().carsApiKeyAndroid, cacheBehavior,
                firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .map { makesList ->
                    val mutableMakesList = makesList.toMutableList()
                    // On an empty response this fills the list from the cache, so NO_ITEMS_HERE
                    // means both the response and the cache are empty.
                    updateFetchedMakes(mutableMakesList, fetchDate)

                    if (mutableMakesList.isEmpty()) {
                        ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                    } else {
                        ResponseEntity(HttpStatus.OK)
                    }
                }
                .onErrorReturn {
                    // Also catches failures from the mapping step, including database writes. If
                    // makes are already cached, the error is reported as OK so cached data stays
                    // usable. Otherwise an unknown host, a timeout or an HTTP error status maps to
                    // NO_NETWORK, and anything else maps to EXCEPTION.
                    databaseRealm.carsRealm.use { realm ->
                        if (getMakesFromCache(realm).isEmpty()) {
                            val responseStatus = when {
                                it is UnknownHostException ||
                                        it is SocketTimeoutException ||
                                        it is HttpException -> HttpStatus.NO_NETWORK
                                else -> HttpStatus.EXCEPTION
                            }

                            ResponseEntity(responseStatus)
                        } else {
                            ResponseEntity(HttpStatus.OK)
                        }
                    }
                }
                .map {
                    // Compares Date values. A stale-cache load from D gives true, while an
                    // empty-cache load or reloadMakes gives false.
                    it.isFetch = fetchFrom != NetworkUtils.getLongTimeAgo()
                    it
                }
    }

    fun buildTypesFetchObservable(fetchDate: Date, fetchFrom: Date = fetchDate, cacheBehavior: String = "max-stale=86400"):
            Observable<ResponseEntity> {
        return carsApi.getAllTypes(firebaseHelper.configuration().carsApiGate,
                firebaseHelper.configuration().carsApiKeyAndroid, cacheBehavior,
                firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .map { carTypesResponse ->
                    carTypesResponse.content ?: throw IllegalStateException("types are null")
                }
                .map { carTypesList ->
                    if (updateFetchedTypes(carTypesList, fetchDate).isEmpty()) {
                        ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                    } else {
                        ResponseEntity(HttpStatus.OK)
                    }
                }
                .onErrorReturn {
                    databaseRealm.carsRealm.use { realm ->
                        if (getTypesFromCache(realm).isEmpty()) {
                            val responseStatus = when {
                                it is UnknownHostException ||
                                        it is SocketTimeoutException ||
                                        it is HttpException -> HttpStatus.NO_NETWORK
                                else -> HttpStatus.EXCEPTION
                            }

                            ResponseEntity(responseStatus)
                        } else {
                            ResponseEntity(HttpStatus.OK)
                        }
                    }
                }
                .map {
                    it.isFetch = fetchFrom != NetworkUtils.getLongTimeAgo()
                    it
                }
    }

    /**
     * Mutates the caller's list. An empty response keeps the cache, re-stamps its fetch dates and
     * appends the cached makes to the list, so the caller can tell whether any data exists.
     */
    fun updateFetchedMakes(makesList: MutableList<CarMake>, fetchDate: Date) {
        if (makesList.isEmpty()) {
            updateFetchDateForMakes(fetchDate)
            makesList.addAll(databaseRealm.carsRealm.use { realm ->
                getMakesFromCache(realm).toList()
            })
        } else {
            databaseRealm.carsRealm.use { realm ->
                realm.executeTransaction { transactionRealm ->
                    // Drop cached makes that are missing from the fetched list
                    transactionRealm.where(CarMake::class.java)
                            .not()
                            .`in`("id",
                                    makesList.map { it.id }.toTypedArray())
                            .findAll()
                            .forEach {
                                // cleanInRealm is called while the row is still valid, before
                                // deleteFromRealm removes it.
                                it.cleanInRealm(transactionRealm)
                                it.deleteFromRealm()
                            }
                    // Each fetched make merges local changes from the stored row and gets the new
                    // fetch date before the upsert, inside the same transaction as the deletions.
                    makesList.forEach {
                        it.mergeLocalChanges(transactionRealm)
                        it.lastFetchDate = fetchDate
                    }

                    // Inserts new makes and overwrites stored ones that have the same primary key.
                    realm.copyToRealmOrUpdate(makesList)
                }
                // Brings the instance up to date after the commit, before it is closed.
                realm.refresh()
            }
        }
    }

    /**
     * Returns either the cached types (empty response) or every stored CarType after the sync,
     * unsorted; the caller only checks whether it is empty.
     */
    fun updateFetchedTypes(typesList: List<CarTypeElement>, fetchDate: Date): List<CarType> {
        return if (typesList.isEmpty()) {
            updateFetchDateForTypes(fetchDate)
            databaseRealm.carsRealm.use { realm ->
                getTypesFromCache(realm).toList()
            }
        } else {
            databaseRealm.carsRealm.use { realm ->
                realm.executeTransaction { transactionRealm ->
                    // Drop cached types that are missing from the fetched list
                    transactionRealm.where(CarType::class.java)
                            .not()
                            .`in`("id",
                                    typesList.map { it.carTypeId }.toTypedArray()).findAll()
                            .forEach {
                                it.cleanInRealm(transactionRealm)
                                it.deleteFromRealm()
                            }
                    // Each element is written through CarType.createFromCarTypeElement with
                    // fetchDate, inside the transaction that removed the missing ids.
                    typesList.forEach { CarType.createFromCarTypeElement(it, transactionRealm, fetchDate) }
                }
                realm.refresh()
                realm.where(CarType::class.java).findAll().toList()
            }
        }
    }

    /**
     * Stamps every cached make with fetchDate, so the minimum lastFetchDate moves forward and an
     * empty response still postpones the next fetch.
     */
    fun updateFetchDateForMakes(fetchDate: Date) {
        databaseRealm.carsRealm.use { realm ->
            getMakesFromCache(realm).apply {
                realm.executeTransaction {
                    forEach {
                        it.lastFetchDate = fetchDate
                    }
                }
            }
        }
    }

    /**
     * Stamps every cached type with fetchDate; the results and the transaction use the same realm
     * instance.
     */
    fun updateFetchDateForTypes(fetchDate: Date) {
        databaseRealm.carsRealm.use { realm ->
            getTypesFromCache(realm).apply {
                realm.executeTransaction {
                    forEach {
                        it.lastFetchDate = fetchDate
                    }
                }
            }
        }
    }

}
