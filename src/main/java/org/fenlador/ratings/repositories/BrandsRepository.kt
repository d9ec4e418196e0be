/*
 * Keeps a local Realm cache of brands in step with the ratings API and reports the outcome of each
 * load to the UI as LiveData of ResponseEntity status codes. Cached reads go through
 * BrandDBWrapper, while every network call goes through RatingsApi with the gate, API key and
 * timeout read from the FirebaseHelper configuration. A brand list load requests page 0, then the
 * remaining pages in parallel, merges them, drops brands left without categories and writes the
 * result to Realm. List loads share one static disposable, so starting a new one cancels any still
 * running from any instance. A failed load still reports OK when cached brands exist; otherwise it
 * reports NO_NETWORK or EXCEPTION.
 */
package org.fenlador.ratings.repositories

import android.content.res.Resources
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
import org.fenlador.ratings.R
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkBrand
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.wrapper.BrandDBWrapper
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.fenlador.ratings.retrofit.core.Filter
import org.fenlador.ratings.retrofit.core.ResponseEntity
import retrofit2.HttpException

/**
 * Combines the API, Realm access, remote configuration, the brand table wrapper and app resources,
 * which are used for the product image size.
 */
class BrandsRepository(private val ratingsApi: RatingsApi,
                       private var databaseRealm: DatabaseRealm,
                       private val firebaseHelper: FirebaseHelper,
                       private val brandsDB: BrandDBWrapper,
                       private val resources: Resources) {

    companion object {
        internal const val TAG = "BrandsRepository"
        /**
         * Held in the companion object, so it is shared by every repository instance; only the
         * most recently started list load stays subscribed.
         */
        private var brandsDisposable: Disposable? = null

        /**
         * Unknown host, socket timeout and any HttpException (including server error statuses) all
         * map to NO_NETWORK; every other throwable maps to EXCEPTION.
         */
        private fun buildExceptionResponse(e: Throwable): ResponseEntity {
            val code = if (e is UnknownHostException || e is SocketTimeoutException ||
                    e is HttpException) {
                HttpStatus.NO_NETWORK
            } else {
                HttpStatus.EXCEPTION
            }
            return ResponseEntity(code)
        }
    }

    /**
     * Disposing does not clear the field; it keeps the disposed reference until the next load
     * replaces it.
     */
    fun cancelBrands() {
        brandsDisposable?.dispose()
    }

    /**
     * Fetches from the API only when NetworkUtils.shouldFetch rejects the cached brand's
     * lastFetchDate; if that request fails, the cached brand is emitted instead, or the error
     * passes on when nothing is cached.
     */
    fun getFetchedBrandObservable(id: Long, realm: Realm): Observable<Brand> {
        val brand = brandsDB.getBrand(id, realm)
        val fetch = NetworkUtils.shouldFetch(brand?.lastFetchDate)
        val observable = if (fetch) {
            // The fetch date is taken before the request is sent, so the stored date marks when
            // the request started.
            buildBrandObservable(id, NetworkUtils.getNowTime())
                    .onErrorResumeNext { e: Throwable ->
                        if (brand != null) Observable.just(brand) else Observable.error<Brand>(e)
                    }
        } else {
            Observable.just(brand)
        }
        return observable
    }

    fun getBrand(id: Long, realm: Realm): Brand? = brandsDB.getBrand(id, realm)
    fun getBrandCategoriesCount(id: Long): Int = brandsDB.getBrandCategoriesCount(id)
    fun getBrandCategories(id: Long, realm: Realm): List<BrandRelatedCategory> =
            brandsDB.getBrandCategories(id, realm)
    fun getBrandCategory(id: Long, realm: Realm): BrandRelatedCategory? =
            brandsDB.getBrandCategory(id, realm)
    fun getBrandSingleCategoryId(id: Long): Long = brandsDB.getBrandSingleCategoryId(id)

    /**
     * Reads the cache once: an empty cache triggers a full fetch; a stale one runs the
     * ids-then-changes chain from the stored fetch date; a fresh one answers OK without any
     * network call.
     */
    fun getBrandsWithCache(): LiveData<ResponseEntity> {
        val liveData = MutableLiveData<ResponseEntity>()

        // Cancels any list load already in progress so that two loads never write the cache at the
        // same time.
        cancelBrands()


        val brandsObservable = buildCachedBrandsObservable()
                .flatMap { cachedBrands ->
                    if (cachedBrands.isEmpty()) {
                        // no cache
                        fetchBrandsObservable(NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo())
                    } else {
                        // The Realm is opened and closed by use on the io thread where this
                        // flatMap runs.
                        val lastFetchDate = databaseRealm.realmRatings.use { brandsDB.getLastFetchDate(it) }
                        val shouldFetch = NetworkUtils.shouldFetch(lastFetchDate)

                        if (shouldFetch) {
                            buildFetchChain(NetworkUtils.getNowTime(), lastFetchDate)
                        } else {
                            Observable.just(ResponseEntity(HttpStatus.OK))
                        }
                    }
                }
                .onErrorReturn { throwable ->
                    databaseRealm.realmRatings.use {
                        val brand = getBrandsFromCache(it)
                        return@onErrorReturn if (brand.isEmpty()) {
                            buildExceptionResponse(throwable)
                        } else {
                            // if there are cached results, we just need to show them to user
                            ResponseEntity(HttpStatus.OK)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // observeOn the main thread means the callbacks run there, which is where
        // LiveData.setValue must be called.
        brandsDisposable = brandsObservable
                .subscribe({ liveData.value = it }, {
                    LogHelper.d(TAG, "Something went wrong.", it)
                    liveData.value = ResponseEntity(HttpStatus.EXCEPTION)
                })
        return liveData
    }

    fun getBrandsFromCache(realm: Realm): RealmResults<Brand> = brandsDB.getBrandsFromCache(realm)
    fun getBrandsFromCache(): List<Brand> {
        return databaseRealm.realmRatings.use {
            // Refreshes the Realm so writes committed on other threads are visible. The results
            // are copied out of the Realm before it is closed by use.
            it.refresh()
            // copyFromRealm gives unmanaged objects that remain readable after the Realm is
            // closed.
            it.copyFromRealm(getBrandsFromCache(it))
        }
    }

    /**
     * Observable.create defers the read until subscription, so the Realm is opened on the io
     * thread chosen by subscribeOn. The list holds Realm objects from a closed Realm, and
     * downstream only checks whether it is empty.
     */
    private fun buildCachedBrandsObservable(): Observable<List<Brand>> {
        return Observable.create<List<Brand>> {
            val brands = databaseRealm.realmRatings.use { getBrandsFromCache(it).toList() }
            it.onNext(brands)
            it.onComplete()
        }
    }

    /**
     * Mutates the response in place and returns it. Each brand first drops its invalid categories,
     * then is removed if no categories remain. For example, brand A with one valid category and
     * brand B whose only category is invalid leaves just A. Null or empty content is returned
     * unchanged.
     */
    fun applyFilterAndSort(brandsResponse: ContentResponse<NetworkBrand>): ContentResponse<NetworkBrand> {
        val brands = brandsResponse.content
        if (!brands.isNullOrEmpty()) {
            val filteredBrands = brands.toMutableList()
            filteredBrands.removeAll {
                it.filterOutInvalidCategories()
                return@removeAll it.categories?.isNotEmpty() != true
            }
            brandsResponse.content = filteredBrands
        }
        return brandsResponse
    }

    // Fetches the brand ids first, then the brands published since fetchFrom
    fun fetchBrands(fetchDate: Date, fetchFrom: Date = fetchDate): LiveData<ResponseEntity> {
        val liveData = MutableLiveData<ResponseEntity>()

        cancelBrands()

        // The id pass runs first and also prunes the cache; any status other than OK from it, such
        // as NO_ITEMS_HERE, is returned as is, and the brand request is skipped.
        val brandsObservable = fetchBrandIdsOnly()
                .flatMap { response ->
                    when (response.code) {
                        HttpStatus.OK -> fetchBrandsObservable(fetchDate, fetchFrom)
                        else -> Observable.just(response)
                    }
                }
                .onErrorReturn { throwable ->
                    val cachedBrands = getBrandsFromCache()
                    return@onErrorReturn if (cachedBrands.isEmpty()) {
                        buildExceptionResponse(throwable)
                    } else {
                        // if there are cached results, we just need to show them to user
                        ResponseEntity(HttpStatus.OK)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


        brandsDisposable = brandsObservable
                .subscribe({ liveData.value = it }, {
                    liveData.value = ResponseEntity(HttpStatus.EXCEPTION)
                    LogHelper.d(TAG, it.message, it)
                })

        return liveData
    }

    /**
     * Unlike fetchBrands, errors from the id pass become responses before the flatMap, so they
     * pass through as non-OK results with isFetch set, and the second onErrorReturn covers
     * failures of the brand request. Every outcome that leaves this chain is marked as a fetch.
     */
    private fun buildFetchChain(fetchDate: Date, fetchFrom: Date = fetchDate): Observable<ResponseEntity> {
        return fetchBrandIdsOnly()
                .onErrorReturn { buildExceptionResponse(it) }
                .flatMap { response ->
                    when (response.code) {
                        HttpStatus.OK -> fetchBrandsObservable(fetchDate, fetchFrom)
                        else -> {
                            response.isFetch = true
                            Observable.just(response)
                        }
                    }
                }
                .onErrorReturn {
                    val response = buildExceptionResponse(it)
                    response.isFetch = true
                    response
                }
    }

    /**
     * Returns only a status. Null content, which means at least one page had no content, gives
     * ERROR; an empty list gives NO_ITEMS_HERE; anything else gives OK. The result is always
     * marked isFetch.
     */
    fun fetchBrandIdsOnly(): Observable<ResponseEntity> {
        return buildBrandIdsFetchObservable()
                .map {
                    val content = it.content
                    return@map when {
                        content == null -> ResponseEntity(HttpStatus.ERROR)
                        content.isEmpty() -> ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                        else -> ResponseEntity(HttpStatus.OK)
                    }
                }
                .map {
                    it.apply { this.isFetch = true }
                }
    }

    /**
     * Requests only the category ids and classification ids of each brand, which is enough to
     * filter brands and prune the cache.
     */
    fun buildBrandIdsFetchObservable(): Observable<ContentResponse<NetworkBrand>> {
        val apiKeyProductsAndroid = firebaseHelper.configuration().apiKeyProductsAndroid
        val ratingsGate = firebaseHelper.configuration().ratingsGate
        LogHelper.d("ratings_update_job", "buildBrandIdsFetchObservable" + '\n'
                + "apiGate:" + ratingsGate)

        return ratingsApi.getAllBrands(ratingsGate, pageNumber = 0,
                include = "categories._id,categories.productGroupClassificationId",
                apiKey = apiKeyProductsAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .flatMap { firstResponse ->
                    val list = mutableListOf<Observable<ContentResponse<NetworkBrand>>>()
                    list.add(Observable.just(firstResponse))

                    // With totalPages 3, pages 1 and 2 are requested concurrently on io threads
                    // alongside the already received page 0; with totalPages 1 or 0 only page 0 is
                    // used.
                    if (firstResponse.totalPages > 1) {
                        (1..(firstResponse.totalPages - 1))
                                .mapTo(list) {
                                    ratingsApi.getAllBrands(ratingsGate, it,
                                            include = "categories._id,categories.productGroupClassificationId",
                                            apiKey = apiKeyProductsAndroid,
                                            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                                            .subscribeOn(Schedulers.io())
                                }
                    }

                    // Each page call emits once, so combineLatest emits a single array after every
                    // page has arrived, in list order; an error from any page fails the whole
                    // load.
                    return@flatMap Observable.combineLatest(list) { it }
                }
                .compose { o ->
                    o.flatMap { responses ->
                        var brands: MutableList<NetworkBrand>? = mutableListOf()
                        for (response in responses) {
                            if (response is ContentResponse<*>) {
                                val responseContent = response.content
                                if (responseContent == null) {
                                    brands = null
                                    break
                                }
                                brands?.addAll(responseContent.filterIsInstance<NetworkBrand>())
                            }
                        }

                        val brandsResponse = ContentResponse<NetworkBrand>()
                        brandsResponse.content = brands
                        return@flatMap Observable.just(brandsResponse)
                    }
                }
                .map { applyFilterAndSort(it) }
                .map {
                    // Runs as a side effect inside the stream and passes the response through
                    // unchanged.
                    deleteOutdatedBrands(it)
                    it
                }
    }

    /**
     * Reduces the merged page content to the same three statuses as fetchBrandIdsOnly. isFetch is
     * false only when fetchFrom equals NetworkUtils.getLongTimeAgo() by Date.equals, which is the
     * full load from an empty cache.
     */
    private fun fetchBrandsObservable(fetchDate: Date, fetchFrom: Date = fetchDate): Observable<ResponseEntity> {
        return buildFetchBrandsObservable(fetchDate, fetchFrom)
                .map {
                    val content = it.content
                    return@map when {
                        content == null -> ResponseEntity(HttpStatus.ERROR)
                        content.isEmpty() -> ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                        else -> ResponseEntity(HttpStatus.OK)
                    }
                }
                .map {
                    it.apply { this.isFetch = fetchFrom != NetworkUtils.getLongTimeAgo() }
                }
    }

    /**
     * The converted brand is emitted whether or not it was stored; it is written to Realm only
     * when its _id is non-zero.
     */
    fun buildBrandObservable(brandId: Long, fetchDate: Date): Observable<Brand> {
        val apiKeyProductsAndroid = firebaseHelper.configuration().apiKeyProductsAndroid
        val ratingsGate = firebaseHelper.configuration().ratingsGate
        return ratingsApi.getBrand(ratingsGate, brandId, apiKey = apiKeyProductsAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .map {
                    if (it._id != 0L) {
                        updateBrandInDB(it, fetchDate)
                    }
                    return@map it.toRealmObject()
                }
    }

    /**
     * Converts the network brand to its Realm model and stores it with the given fetch date in a
     * Realm that use closes afterwards.
     */
    fun updateBrandInDB(brand: NetworkBrand, fetchDate: Date) {
        return databaseRealm.realmRatings.use {
            brandsDB.copyOrUpdate(it, brand.toRealmObject(), fetchDate)
        }
    }

    /**
     * Asks only for brands whose lastPublishedDate is on or after fetchFrom, pages through them
     * the same way as the id pass, filters them, then writes them through updateFetchedBrands.
     */
    fun buildFetchBrandsObservable(fetchDate: Date, fetchFrom: Date = fetchDate): Observable<ContentResponse<NetworkBrand>> {
        val apiKeyProductsAndroid = firebaseHelper.configuration().apiKeyProductsAndroid
        val ratingsGate = firebaseHelper.configuration().ratingsGate
        val filter = Filter.QueryFilter()
                .select("lastPublishedDate")
                .ge()
                .value(Filter.buildDateValue(NetworkUtils.serializeDate(fetchFrom)))
                .build()
        return ratingsApi.getAllBrands(ratingsGate, pageNumber = 0,
                filter = filter, apiKey = apiKeyProductsAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .flatMap { firstResponse ->
                    val list = mutableListOf<Observable<ContentResponse<NetworkBrand>>>()
                    list.add(Observable.just(firstResponse))

                    if (firstResponse.totalPages > 1) {
                        (1..(firstResponse.totalPages - 1))
                                .mapTo(list) {
                                    ratingsApi.getAllBrands(ratingsGate, it,
                                            filter = filter,
                                            apiKey = apiKeyProductsAndroid,
                                            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                                            .subscribeOn(Schedulers.io())
                                }
                    }

                    return@flatMap Observable.combineLatest(list) { it }
                }
                .compose { o ->
                    o.flatMap { responses ->
                        var brands: MutableList<NetworkBrand>? = mutableListOf()
                        for (response in responses) {
                            if (response is ContentResponse<*>) {
                                val responseContent = response.content
                                if (responseContent == null) {
                                    brands = null
                                    break
                                }
                                brands?.addAll(responseContent.filterIsInstance<NetworkBrand>())
                            }
                        }

                        val brandsResponse = ContentResponse<NetworkBrand>()
                        brandsResponse.content = brands
                        return@flatMap Observable.just(brandsResponse)
                    }
                }
                .map { applyFilterAndSort(it) }
                .map { updateFetchedBrands(it, fetchDate) }
    }

    private fun deleteOutdatedBrands(brandsResponse: ContentResponse<NetworkBrand>) {
        val brands = brandsResponse.content
        // Returning early keeps a null or empty server list from reaching cleanBrands.
        if (brands.isNullOrEmpty()) {
            return
        }

        // Hands cleanBrands the complete filtered server list, converted to Realm models.
        databaseRealm.realmRatings.use { realm -> brandsDB.cleanBrands(realm, brands.map { brand -> brand.toRealmObject() }) }
    }

    private fun updateFetchedBrands(brandsResponse: ContentResponse<NetworkBrand>, fetchDate: Date): ContentResponse<NetworkBrand> {
        // Null content is returned untouched, so fetchBrandsObservable reports ERROR and nothing
        // is written.
        val brands = brandsResponse.content ?: return brandsResponse

        // No brand changed since fetchFrom: every cached brand is stamped with fetchDate, and the
        // content is replaced by one id-only NetworkBrand per cached brand, so the status becomes
        // OK instead of NO_ITEMS_HERE when the cache is non-empty.
        if (brands.isEmpty()) {
            updateFetchDateForAll(fetchDate)
            val cachedBrands = getBrandsFromCache()
            brandsResponse.content = cachedBrands.map { cachedBrand -> NetworkBrand(cachedBrand.id) }
            return brandsResponse
        }

        val resultBrands = brands.map { brand -> brand.toRealmObject() }

        // All cached brands get the new fetch date first; the changed brands are then written with
        // the same date.
        updateFetchDateForAll(fetchDate)

        databaseRealm.realmRatings.use { realm ->
            brandsDB.copyOrUpdate(realm, resultBrands, fetchDate)
        }

        return brandsResponse
    }

    private fun updateFetchDateForAll(fetchDate: Date) {
        databaseRealm.realmRatings.use { brandsDB.updateFetchDateForAll(it, fetchDate) }
    }

    /**
     * A LinkedHashMap keeps the order of brandCategoryIds; a repeated id overwrites its earlier
     * entry.
     */
    fun getBrandCategoryImages(brandCategoryIds: List<Long>, brandId: Long): Map<Long, String?> = LinkedHashMap<Long, String?>().apply {
        databaseRealm.realmRatings.use { realm ->
            for (categoryId in brandCategoryIds) {
                // Products of this brand in the category, best overallDisplayScore first, with
                // ties broken by slugName ascending.
                val realmResults = realm
                        .where(Product::class.java)
                        .equalTo("categoryId", categoryId)
                        .equalTo("brandId", brandId)
                        .sort(arrayOf("overallDisplayScore", "slugName"), arrayOf(Sort.DESCENDING, Sort.ASCENDING))
                        .findAll()
                // Takes the first product whose profile image exists and is not the placeholder
                // image, sized for the product list image dimension in pixels; the value is null
                // when no product qualifies.
                put(categoryId, realmResults.firstOrNull { it.profileImage?.isNaImage() == false }
                        ?.profileImage?.buildLinkForWidth(resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)))
            }
        }
    }
}
