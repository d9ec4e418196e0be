/*
 * Reads car makes, models and model years from a Realm cache and refreshes that cache from the
 * cars API with RxJava. For a make, loadNewModelsForMake or loadUsedModelsForMake first subscribes
 * a fresh LiveData to the shared publishProcessor. It then calls startLoadingModelsIfNeeded, which
 * fetches the make's model keys and then one generations request per model. It merges the results
 * into Realm in a single transaction and publishes one ResponseEntity on the main thread.
 * fetchInProgress, switched under the instance lock, together with fetchRequest decides whether a
 * load starts a request or waits for the one already running. The remaining methods query the
 * cache directly, or fetch single model years and generations before reading the cache again.
 */
package org.fenlador.ratings.repositories.cars

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.fenlador.ratings.adapters.items.BaseItem
import org.fenlador.ratings.adapters.items.CarItem
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.mapper.CarModelMapper
import org.fenlador.ratings.models.network.models.cars.responses.CarKeysResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.cars.newModelYears
import org.fenlador.ratings.models.realm.cars.getParentModel
import org.fenlador.ratings.models.realm.cars.hasNewModelYearWithTestedCars
import org.fenlador.ratings.models.realm.cars.hasUsedModelYearWithTestedCars
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import retrofit2.HttpException

/**
 * Each API call reads the gate, key and timeout from firebaseHelper.configuration() at the moment
 * it is built, so a change to the configuration applies to the next request.
 */
class CarModelsRepository(val databaseRealm: DatabaseRealm, private val carsApi: CarsApi, private val firebaseHelper: FirebaseHelper,
                          private val latestReviewedCarModelMapper: CarModelMapper) {

    /**
     * This is shared by every load and observe call, so a subscriber receives each published
     * result whatever make it asked for. A PublishProcessor does not replay, so callers subscribe
     * before the fetch starts or they would miss its result.
     */
    var publishProcessor: PublishProcessor<ResponseEntity> = PublishProcessor.create()

    /**
     * This is the running make fetch. It is disposed when a different make or cache behaviour
     * replaces it, or by cancelAll.
     */
    private var modelsDisposable: Disposable? = null
    /**
     * This holds one subscription per screen kind. A new load disposes the previous one, so only
     * the LiveData returned last keeps updating.
     */
    private var newModelsDisposable: Disposable? = null
    private var usedModelsDisposable: Disposable? = null
    private var allModelsObserveDisposable: Disposable? = null

    /**
     * This is true from the start of a fetch until its result is published.
     */
    private var fetchInProgress: Boolean = false

    /**
     * The make and cache behaviour of the last fetch started.
     */
    private var fetchRequest: Pair<Long, String>? = null

    /**
     * The action and the flag change run inside one synchronized block, so a published result and
     * the cleared flag are seen together by a concurrent caller. The method returns true only on a
     * real change; for example, asking for true while the flag is already true returns false.
     */
    private fun updateFetchProgressState(action: () -> Any?, fetchInProgress: Boolean): Boolean {
        var changed = false
        synchronized(this) {
            action()
            if (fetchInProgress != this.fetchInProgress) {
                this.fetchInProgress = fetchInProgress
                changed = true
            }
        }
        return changed
    }

    fun cancelNewModels() {
        this.newModelsDisposable?.dispose()
    }

    fun cancelUsedModels() {
        this.usedModelsDisposable?.dispose()
    }

    fun cancelAll() {
        cancelNewModels()
        cancelUsedModels()
        // The flag is reset here so that the next load sees a change and starts a new request even
        // for the same make.
        updateFetchProgressState({ this.modelsDisposable?.dispose() }, false)
        this.allModelsObserveDisposable?.dispose()
    }

    fun getLatestReviewedCarModels(count: Long): List<CarItem> {
        // use closes the Realm after the block, so all mapping happens inside it. take is applied
        // after the filter, so up to count valid models are returned, newest model year id first.
        return databaseRealm.carsRealm.use {
            // Each matching model year stands for the first model of its first generation. A null
            // in that chain, or a blank make or model name, drops the year.
            it.where(CarModelYear::class.java).equalTo("cars.testStateId", 3)
                    .sort("id", Sort.DESCENDING)
                    .findAll()
                    .map { it.generations }
                            .map { it?.firstOrNull()?.carModels?.firstOrNull() }
                            // skip models without a make or a name
                            .filter { it?.carMake?.isNullOrEmpty() == false && it?.modelName?.isNullOrEmpty() == false }
                            .take(count.toInt())
                            .map {
                                latestReviewedCarModelMapper.mapTo(it)
                            }
        }
    }

    fun fetchRecentlyUpdatedCarModels(count: Long): Single<List<BaseItem>> {
        // A count of zero or less gives an empty id list. fetchCarModelYears then issues no
        // request and maps to getLatestReviewedCarModels(0), which is empty.
        val modelYearIds =
                if (count > 0) getRecentlyUpdatedCarModelYearsIds(count)
                else emptyList()
        return fetchCarModelYears(modelYearIds)
    }

    private fun getRecentlyUpdatedCarModelYearsIds(count: Long): List<Long> {
        return databaseRealm.carsRealm.use {
            it.where(CarModelYear::class.java)
                    .sort("id", Sort.DESCENDING)
                    .limit(count)
                    .findAll()
                    .map { it.id }
        }
    }

    private fun fetchCarModelYears(modelYearIds: List<Long>): Single<List<BaseItem>> {
        // Each id is fetched with no-cache and the body is discarded. Once all requests finish,
        // the list is read back from the cache, limited to as many items as there were ids. Any
        // single failed request fails the whole Single.
        return Observable.fromIterable(modelYearIds)
                .flatMap { id ->
                    carsApi.getModelYearById(firebaseHelper.configuration().carsApiGate, id,
                            firebaseHelper.configuration().carsApiKeyAndroid,
                            "no-cache",
                            firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                            .map { }
                }
                .toList()
                .map { _ -> getLatestReviewedCarModels(modelYearIds.size.toLong()) as List<BaseItem> }
    }

    fun getCarModelById(modelId: Long): CarModel? {
        return databaseRealm.carsRealm.use {
            val carModel = it.where(CarModel::class.java)
                    .equalTo("id", modelId).findFirst()
            carModel
        }
    }

    fun gotNewModelsToDisplay(makeId: Long): Boolean {
        return databaseRealm.carsRealm.use {
            // refresh brings this instance up to the latest committed version, so models written
            // by a fetch on another thread are counted.
            it.refresh()
            getNewModelsFromCache(makeId, it).size > 0
        }
    }

    fun gotUsedModelsToDisplay(makeId: Long): Boolean {
        return databaseRealm.carsRealm.use {
            it.refresh()
            getUsedModelsFromCache(makeId, it).size > 0
        }
    }

    /**
     * This returns null when the make is not cached. An empty result means the make has no models.
     */
    private fun getModelsFromCache(makeId: Long, realm: Realm): OrderedRealmCollection<CarModel>? {
        return realm.where(CarMake::class.java)
                .equalTo("id", makeId)
                .findFirst()
                ?.models?.where()?.findAll()
    }

    /**
     * The tested-cars check runs in memory over the managed models, because it is a function of
     * the model rather than a query field.
     */
    private fun getNewModelsFromCacheAsList(makeId: Long, realm: Realm): Array<CarModel> {
        return getModelsFromCache(makeId, realm)?.filter {
            it.hasNewModelYearWithTestedCars()
        }.orEmpty().toTypedArray()
    }

    private fun getUsedModelsFromCacheAsList(makeId: Long, realm: Realm): Array<CarModel> {
        return getModelsFromCache(makeId, realm)?.filter {
            it.hasUsedModelYearWithTestedCars()
        }.orEmpty().toTypedArray()
    }

    /**
     * The filtered models are queried again by id to get a sorted RealmResults bound to the given
     * Realm. For example, if models 5 and 9 pass the filter, the query is id in [5, 9], ordered by
     * slugModelName.
     */
    fun getNewModelsFromCache(makeId: Long, realm: Realm): RealmResults<CarModel> {
        val modelsArray = getNewModelsFromCacheAsList(makeId, realm)
        val modelsIdsArray = if (modelsArray.isNullOrEmpty()) {
            // if empty set unexisting id to prevent fetch all
            arrayOf(-111L)
        } else {
            modelsArray.map { model -> model.id }.toTypedArray()
        }
        return realm.where(CarModel::class.java)
                .`in`("id", modelsIdsArray)
                .sort("slugModelName", Sort.ASCENDING)
                .findAll()
    }

    /**
     * This mirrors getNewModelsFromCache, but filters for used model years with tested cars.
     */
    fun getUsedModelsFromCache(makeId: Long, realm: Realm): RealmResults<CarModel> {
        val modelsArray = getUsedModelsFromCacheAsList(makeId, realm)
        val modelsIdsArray = if (modelsArray.isNullOrEmpty()) {
            // if empty set unexisting id to prevent fetch all
            arrayOf(-111L)
        } else {
            modelsArray.map { model -> model.id }.toTypedArray()
        }
        return realm.where(CarModel::class.java)
                .`in`("id", modelsIdsArray)
                .sort("slugModelName", Sort.ASCENDING)
                .findAll()
    }

    fun getSavedModelsCount(): Int {
        return databaseRealm.carsRealm.use {
            getSavedModelsFromCache(it).size
        }
    }

    /**
     * A model counts as saved exactly when savedDate is set.
     */
    fun getSavedModelsFromCache(realm: Realm): RealmResults<CarModel> {
        return realm.where(CarModel::class.java)
                .isNotNull("savedDate")
                .findAll()
    }

    /**
     * The error handler is empty, so an error on the processor ends this subscription without
     * telling the LiveData.
     */
    fun observeAllModelsForMake(): LiveData<ResponseEntity> {
        val result = MutableLiveData<ResponseEntity>()

        // Disposing first keeps a single observer subscription, so a LiveData returned earlier
        // stops receiving values.
        allModelsObserveDisposable?.dispose()

        allModelsObserveDisposable = publishProcessor
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    result.value = it
                },{})

        return result
    }

    /**
     * max-stale=86400 lets the HTTP cache answer with a response up to one day stale.
     */
    fun loadNewModelsForMake(makeId: Long, cacheBehavior: String = "max-stale=86400"): LiveData<ResponseEntity> {
        val result = MutableLiveData<ResponseEntity>()

        newModelsDisposable?.dispose()

        // The subscription is made before the fetch starts, so a result published right away is
        // not lost.
        newModelsDisposable = publishProcessor
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result.value = it }

        startLoadingModelsIfNeeded(makeId, cacheBehavior)

        return result
    }

    fun reloadNewModelsForMake(makeId: Long): LiveData<ResponseEntity> {
        // Because the cache value differs from the default, this also replaces a running default
        // fetch for the same make instead of waiting for it.
        return loadNewModelsForMake(makeId, "no-cache")
    }

    fun loadUsedModelsForMake(makeId: Long, cacheBehavior: String = "max-stale=86400"): LiveData<ResponseEntity> {
        val result = MutableLiveData<ResponseEntity>()

        usedModelsDisposable?.dispose()

        usedModelsDisposable = publishProcessor
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result.value = it }

        startLoadingModelsIfNeeded(makeId, cacheBehavior)

        return result
    }

    fun reloadUsedModelsForMake(makeId: Long): LiveData<ResponseEntity> {
        return loadUsedModelsForMake(makeId, "no-cache")
    }

    private fun startLoadingModelsIfNeeded(makeId: Long, cacheControl: String = "max-stale=86400") {
        // The flag only flips from false to true for the first caller, so a second load of the same
        // make and cache behaviour while a fetch is running starts no request. That caller still
        // gets the result through the shared processor. Another make or cache behaviour replaces
        // the running fetch.
        val changed = updateFetchProgressState({ null }, true)
        // For example, load(7) starts a fetch and records (7, max-stale). A second load(7) during
        // that fetch returns here. load(7, no-cache) goes on and replaces it. Once the fetch ends,
        // the flag is false again, so load(7) fetches anew.
        if (!changed && fetchRequest == makeId to cacheControl) return
        fetchRequest = makeId to cacheControl
        // A disposed fetch never publishes, so the flag stays true until the replacing fetch
        // publishes.
        modelsDisposable?.dispose()
        // The result is published, and the flag cleared, in one locked step on the main thread.
        // The error branch of the subscribe is reached only if this fallback itself throws.
        modelsDisposable = getModelsByMakeObservable(makeId, cacheControl).onErrorReturn { throwable ->
            databaseRealm.carsRealm.use {
                val modelsFromCache = getModelsFromCache(makeId, it)
                // When models are already cached, a failed fetch still reports OK so that screens
                // show the cached list.
                if (modelsFromCache == null || modelsFromCache.isEmpty()) {
                    ResponseEntity(
                            when (throwable) {
                                is UnknownHostException, is SocketTimeoutException, is HttpException ->
                                    HttpStatus.NO_NETWORK
                                else -> HttpStatus.EXCEPTION
                            })
                } else {
                    ResponseEntity(HttpStatus.OK)
                }
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { updateFetchProgressState({ publishProcessor.onNext(it) }, false) },
                        { _ ->
                            updateFetchProgressState({ publishProcessor.onNext(ResponseEntity(HttpStatus.EXCEPTION)) }, false)
                        }
                )
    }

    /**
     * The same cache-control value is sent on the keys request and on every per-model request. Any
     * failure in the chain is passed on to the caller as an error.
     */
    private fun getModelsByMakeObservable(makeId: Long, cacheControl: String = "max-stale=86400") =
            carsApi.getKeysByMakeId(
                    firebaseHelper.configuration().carsApiGate, makeId,
                    firebaseHelper.configuration().carsApiKeyAndroid,
                    cacheControl, firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
            ).flatMap {
                // One generations request is built for every model key of every make item in the
                // keys response.
                val fetchAllModelObservables = mutableListOf<Observable<CarModelResponse>>()
                // A null `response` or `models` throws here. The error is passed on to the
                // caller's error handling.
                it.response!!.forEach { keyMakeItem ->
                    keyMakeItem!!.models!!.forEach { keyModelItem ->
                        fetchAllModelObservables.add(
                                buildModelObservable(keyModelItem, keyMakeItem, cacheControl)
                        )
                    }
                }

                // combineLatest over no sources completes without emitting, which would publish
                // nothing and leave the flag set, so an empty key list maps to an empty response
                // list. Each per-model source turns its errors into a value, so one failed model
                // does not end the combine.
                if (fetchAllModelObservables.isEmpty()) Observable.just(emptyList<CarModelResponse>())
                else Observable.combineLatest(fetchAllModelObservables) { objects -> objects.map { it as CarModelResponse } }
            }.map { carModelsResponse ->
                databaseRealm.carsRealm.use {
                    // The make has to be cached already. If it is not, this throws, and the
                    // fallback in startLoadingModelsIfNeeded decides the status.
                    val make = it.where(CarMake::class.java).equalTo("id", makeId).findFirst()!!
                    val modelsList = mutableListOf<CarModel>()

                    it.executeTransaction { transactionRealm ->
                        carModelsResponse.forEach {
                            // Each model returned by the builder is collected so that the removal
                            // step below can tell which models the server still sends.
                            modelsList.add(CarModel.Builder.createFromModelResponse(it, transactionRealm))

                            // A model is linked to the make only if it is not linked yet, so
                            // repeated fetches add no duplicate links.
                            if (make.models.find { carModel -> carModel.id == modelsList.last().id } == null) {
                                make.models.add(modelsList.last())
                            }
                        }
                        // models no longer returned by the server are removed
                        make.models
                                .filter { carModelYear ->
                                    modelsList.find { it.id == carModelYear.id } == null
                                }
                                .forEach {
                                    // For example, if the make has models 1, 2 and 3 and the
                                    // response holds 1 and 3, model 2 is cleaned and deleted. An
                                    // empty response deletes every model of the make.
                                    it.cleanInRealm(transactionRealm)
                                    it.deleteFromRealm()
                                }
                    }
                    it.refresh()
                    // The count is replaced by ResponseEntity(HttpStatus.OK) in the next step.
                    modelsList.size
                }
            }.map { ResponseEntity(HttpStatus.OK) }

    /**
     * A key without a modelId requests id 0. Errors are turned into a value by
     * EmptyModelResponseOnError, so callers get no error from this observable.
     */
    fun buildModelObservable(keyModelItem: CarKeysResponse.CarKeyModelResponseItem,
                             keyMakeItem: CarKeysResponse.CarKeyMakeResponseItem,
                             cacheBehavior: String = "max-stale=86400") =
            carsApi.getGenerationsByModelId(
                    firebaseHelper.configuration().carsApiGate,
                    keyModelItem.modelId ?: 0L, firebaseHelper.configuration().carsApiKeyAndroid,
                    cacheBehavior, firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
            ).map { carModelResponse ->
                carModelResponse.keyMakeItem = keyMakeItem
                // The response carries its key items on to the merge step, where it is passed to
                // createFromModelResponse.
                carModelResponse.keyModelItem = keyModelItem
                carModelResponse
            }.onErrorReturn(EmptyModelResponseOnError::invoke).subscribeOn(Schedulers.io())

    /**
     * This returns null when the make is not cached.
     */
    fun getMakeName(makeId: Long): String? {
        return databaseRealm.carsRealm.use {
            it.where(CarMake::class.java)
                    .equalTo("id", makeId)
                    .findFirst()?.makeName
        }
    }

    /**
     * Loads model generations to refresh data about new model years if available
     */
    private fun loadModelGenerations(modelId: Long): Single<Boolean> {
        // No cache-control value is passed here. The generations are stored first, and then every
        // model year of the newest generation is fetched with its body discarded. The Single emits
        // true once all of those requests finish, or right away when there is nothing to fetch.
        return carsApi.getGenerationsByModelId(firebaseHelper.configuration().carsApiGate, modelId,
                firebaseHelper.configuration().carsApiKeyAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .doOnError {  }
                .map { response ->
                    databaseRealm.carsRealm.use { realm ->
                        realm.executeTransaction { transactionRealm ->
                            response.keyModelItem = CarKeysResponse.CarKeyModelResponseItem(modelId, "",
                                    "", listOf())
                            // keyModelItem is set to an item built from modelId with empty strings
                            // and no models before the generations are updated.
                            CarModel.Builder.updateGenerationsFromModelResponse(response, transactionRealm)
                        }
                    }
                    // The generation with the greatest start year is chosen, and a missing start
                    // year counts as 0. For example, generations starting in 2015, 2019 and none
                    // give 2019.
                    response.response?.maxByOrNull {
                        it.modelGenerationStartYear ?: 0
                    }?.modelYears
                }
                .flatMap {
                    Observable.fromIterable(it ?: emptyList())
                            .flatMap {
                                val yearId = it.modelYearId
                                yearId?.let { yearId ->
                                    carsApi.getModelYearById(firebaseHelper.configuration().carsApiGate,
                                            yearId, firebaseHelper.configuration().carsApiKeyAndroid,
                                            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                                            .map {  }
                                }
                            }
                }
                .toList().map { true }
    }

    /**
     * This follows loadModelGenerations, but after each model year request it reads the cached
     * best new model year. It emits the last id read, or 0 when there was no model year to fetch.
     */
    private fun loadModelGenerationsByModelId(modelId: Long): Single<Long> {
        var newBestYearId: Long? = null

        return carsApi.getGenerationsByModelId(firebaseHelper.configuration().carsApiGate, modelId,
                firebaseHelper.configuration().carsApiKeyAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .doOnError {  }
                .map { response ->
                    databaseRealm.carsRealm.use { realm ->
                        realm.executeTransaction { transactionRealm ->
                            response.keyModelItem = CarKeysResponse.CarKeyModelResponseItem(modelId, "",
                                    "", listOf())
                            CarModel.Builder.updateGenerationsFromModelResponse(response, transactionRealm)
                        }
                    }
                    response.response?.maxByOrNull {
                        it.modelGenerationStartYear ?: 0
                    }?.modelYears
                }
                .flatMap {
                    Observable.fromIterable(it ?: emptyList())
                            .flatMap {
                                val yearId = it.modelYearId
                                yearId?.let { yearId ->
                                    carsApi.getModelYearById(firebaseHelper.configuration().carsApiGate,
                                            yearId, firebaseHelper.configuration().carsApiKeyAndroid,
                                            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                                            .map {  }
                                }
                            }
                }
                .map {
                    // The best new model year is read again after each model year request, so the
                    // last read reflects every fetched year.
                    databaseRealm.carsRealm.use { realm ->
                        val model = realm.where(CarModel::class.java).equalTo("id", modelId).findFirst()
                        newBestYearId =
                                model?.bestNewModelYear?.id
                    }
                    newBestYearId
                }
                .toList().map { it.lastOrNull() ?: 0L }
    }

    fun getRefreshedBestNewModelById(modelId: Long): Observable<Long> {
        return loadModelGenerations(modelId)
                .onErrorReturn { false }
                .map {
                    // An error in loading becomes false above, so the cached value is still read.
                    // The result is 0 when the model or its best new model year is missing.
                    databaseRealm.carsRealm.use {
                        val model = it.where(CarModel::class.java).equalTo("id", modelId).findFirst()
                        model?.bestNewModelYear?.id ?: 0L
                    }
                }.subscribeOn(Schedulers.io()).toObservable()
    }

    /**
     *  A fetch is needed when the model year is not cached, or when the selected model year
     *  or another new model year of the same model is due for a refresh.
     */
    fun shouldFetch(modelId: Long, modelYearId: Long) =
            getModelYear(modelYearId)?.let { modelYear ->
                getOtherModelYear(modelId, modelYearId)
                        ?.let { otherModelYear ->
                            NetworkUtils.shouldFetch(modelYear.lastFetchDate) ||
                                    NetworkUtils.shouldFetch(otherModelYear.lastFetchDate)
                        }
                    ?: NetworkUtils.shouldFetch(modelYear.lastFetchDate)
            } ?: true

    fun getOtherModelYear(modelId: Long, selectedModelYearId: Long): CarModelYear? {
        val model = getModelFromCache(modelId)
                ?: return null

        // This returns the first new model year other than the selected one. It returns null when
        // the model is not cached or has no other new year.
        return model.newModelYears?.firstOrNull {
            it.id != selectedModelYearId
        }
    }

    fun getModelFromCache(modelId: Long): CarModel? {
        return databaseRealm.carsRealm
                .where(CarModel::class.java)
                .equalTo("id", modelId)
                .findFirst()
    }

    fun getModelYear(modelYearId: Long): CarModelYear? {
         val modelYear = databaseRealm.carsRealm
                .where(CarModelYear::class.java)
                .equalTo("id", modelYearId)
                .findFirst()

        // Reading a model year also stamps its parent model's lastViewedDate in a synchronous
        // write transaction. Because shouldFetch calls getModelYear, every check records a view.
        modelYear?.realm?.executeTransaction{
            modelYear?.getParentModel()?.lastViewedDate = NetworkUtils.getNowTime()
        }

        return modelYear
    }
}
