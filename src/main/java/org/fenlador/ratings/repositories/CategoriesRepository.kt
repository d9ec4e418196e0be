/*
 * Keeps a Realm cache of product categories in step with the ratings API and reports each load or
 * fetch as a ResponseEntity status. A cached load reads the rows for a parent and group type
 * first. An empty cache triggers a full paged fetch; otherwise NetworkUtils.shouldFetch on the
 * stored fetch date decides whether a delta fetch runs. A delta fetch first requests ids to delete
 * outdated rows, then requests pages filtered by lastPublishedDate, merges them and writes them
 * with the fetch date. Results reach callers as main-thread LiveData or as Observable/Single, and
 * the two disposable fields hold the latest subscriptions so they can be cancelled.
 */
package org.fenlador.ratings.repositories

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
import java.net.UnknownHostException
import java.util.Date
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.models.realm.wrapper.CategoriesDBWrapper
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.fenlador.ratings.retrofit.core.Filter
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.utils.OneAppUtils
import org.fenlador.ratings.helpers.FirebaseHelper
import retrofit2.HttpException

/**
 * A repository which fetches [ProductCategory]([NetworkProductCategory]) from the ratings servers
 */
open class CategoriesRepository(protected val ratingsApi: RatingsApi,
                                protected val databaseRealm: DatabaseRealm,
                                protected val firebaseHelper: FirebaseHelper,
                                protected val categoriesDB: CategoriesDBWrapper) {

    private val TAG = CategoriesRepository::class.java.simpleName

    /**
     * Holds the subscription of the most recent loadProductCategoriesUsingCache or
     * fetchProductCategories call; both overwrite it, and cancelProductCategories disposes
     * whichever was stored last.
     */
    var productCategoriesDisposable: Disposable? = null

    /**
     * Holds the subscription from getCarProductsCategoriesUsingFirebase, which disposes the
     * previous one before storing a new one.
     */
    var carProductsDisposable: Disposable? = null

    init {
        LogHelper.d("ProductCategoriesRepository", "I'm born!")
    }

    /**
     * Does nothing when no load has started; after disposing, the LiveData returned earlier gets
     * no further values but keeps the last one it received.
     */
    fun cancelProductCategories() = productCategoriesDisposable?.dispose()
    fun cancelCarProductsCategories() = carProductsDisposable?.dispose()

    fun getLastFetchDate(parentId: Long?, groupTypeId: Int): Date? {
        return categoriesDB.getLastFetchDate(parentId, groupTypeId)
    }

    fun getProductCategory(id: Long, groupTypeId: Int, realm: Realm): ProductCategory? {
        return categoriesDB.getProductCategory(id, groupTypeId, realm)
    }
    fun getProductCategory(id: Long, realm: Realm): ProductCategory? {
        return categoriesDB.getProductCategory(id, realm)
    }
    fun getSingleChildOfProductCategory(id: Long, groupTypeId: Int, realm: Realm) : ProductCategory? {
        return categoriesDB.getSingleChildOfProductCategory(id, groupTypeId, realm)
    }

    /**
     * Passes a null parentId; getRequestObservable maps a null parent to the group-type request
     * instead of the parent-category request.
     */
    fun getProductCategoriesFromCache(groupTypeId: Int,
                                      realm: Realm): RealmResults<ProductCategory> {
        return getProductCategoriesFromCache(null, groupTypeId, realm)
    }

    fun getProductCategoriesFromCache(parentId: Long?,
                                      groupTypeId: Int,
                                      realm: Realm): RealmResults<ProductCategory> {
        return categoriesDB.getProductCategoriesFromCache(parentId, groupTypeId, realm)
    }

    fun getProductCategoriesCount(groupTypeId: Int): Int {
        return getProductCategoriesCount(null, groupTypeId)
    }

    /**
     * The Realm is opened and closed by use around the query, so only the number leaves the block;
     * count() gives a Long that is narrowed to Int.
     */
    fun getProductCategoriesCount(parentId: Long?, groupTypeId: Int): Int {
        databaseRealm.realmRatings.use { realm ->
            return getProductCategoriesFromCache(parentId, groupTypeId, realm).where().count().toInt()
        }
    }

    fun loadProductCategoriesUsingCache(groupTypeId: Int): LiveData<ResponseEntity> {
        return loadProductCategoriesUsingCache(null, groupTypeId)
    }

    /**
     * The cache is read when this method is called, before any subscription; only the fetch
     * decision runs inside flatMap.
     */
    fun getProductCategoriesUsingCacheLoadingObservable(parentId: Long?, groupTypeId: Int): Observable<ResponseEntity> {
        return buildCacheObservable(parentId, groupTypeId)
                .flatMap { list ->
                    when {
                        // An empty cache triggers a full fetch from NetworkUtils.getLongTimeAgo() with
                        // no onErrorReturn. Network errors here reach the subscriber's error
                        // callback and become EXCEPTION.
                        list.isEmpty() -> buildProductCategoriesFetchObservable(parentId,
                                groupTypeId,
                                NetworkUtils.getNowTime(),
                                NetworkUtils.getLongTimeAgo())
                                .map { ratingResponse ->
                                    when {
                                        // Null content means some page came back without content,
                                        // as merged in buildProductCategoriesFetchObservable.
                                        ratingResponse.content == null -> ResponseEntity(
                                                HttpStatus.ERROR)
                                        // With an empty cache an empty server answer stays empty
                                        // after updateFetchedProductCategories swaps in cached
                                        // ids, so it is reported as NO_ITEMS_HERE.
                                        ratingResponse.content!!.isEmpty() ->
                                            ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                                        else -> ResponseEntity(HttpStatus.OK)
                                    }
                                }
                        else -> {
                            databaseRealm.realmRatings.use { realm ->
                                val lastFetchDate =
                                        getLastFetchDate(parentId, groupTypeId)
                                // When shouldFetch returns false the cached rows are reported as
                                // OK and no request is made.
                                if (NetworkUtils.shouldFetch(lastFetchDate)) {
                                    // Requests only categories published since lastFetchDate, and
                                    // buildFetchChain turns network errors into a status instead
                                    // of ending the stream with an error.
                                    buildFetchChain(parentId,
                                            groupTypeId,
                                            NetworkUtils.getNowTime(),
                                            lastFetchDate!!)
                                } else {
                                    Observable.just(ResponseEntity(HttpStatus.OK))
                                }
                            }
                        }
                    }
                }
    }

    /**
     * @param groupTypeId groupTypeId which describes particular category. Cars, Appliance, etc
     * @return LiveData for Product Categories list
     */
    fun loadProductCategoriesUsingCache(parentId: Long?, groupTypeId: Int): LiveData<ResponseEntity> {
        // Every call returns a new LiveData; observeOn(mainThread) makes assigning value here
        // legal, and errors that reach the subscriber become EXCEPTION, not NO_NETWORK.
        val data = MutableLiveData<ResponseEntity>()
        productCategoriesDisposable =
                getProductCategoriesUsingCacheLoadingObservable(parentId, groupTypeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> data.value = response }, { throwable ->
                            LogHelper.d(TAG, "Something went wrong.", throwable)
                            data.value = ResponseEntity(HttpStatus.EXCEPTION)
                        })
        return data
    }


    /**
     * UnknownHostException, SocketTimeoutException and Retrofit's HttpException, which covers any
     * non-2xx response, all count as NO_NETWORK. For example, a 500 reply also maps to NO_NETWORK,
     * while a parsing failure maps to EXCEPTION.
     */
    private fun buildExceptionResponse(throwable: Throwable): ResponseEntity {
        return when (throwable) {
            is UnknownHostException,
            is SocketTimeoutException,
            is HttpException -> ResponseEntity(HttpStatus.NO_NETWORK)
            else -> ResponseEntity(HttpStatus.EXCEPTION)
        }
    }

    /**
     * On success the final map in getFetchProductCategoriesObservable sets isFetch from fetchFrom;
     * on error this fallback always marks the status as a fetch.
     */
    fun buildFetchChain(parentId: Long?,
                        groupTypeId: Int,
                        fetchDate: Date,
                        fetchFrom: Date): Observable<ResponseEntity> {
        return getFetchProductCategoriesObservable(parentId,
                groupTypeId,
                fetchDate,
                fetchFrom)
                .onErrorReturn { throwable ->
                    buildExceptionResponse(throwable)
                            .apply { isFetch = true }
                }
    }

    /**
     * @param groupTypeId groupTypeId which describes particular category. Cars, Appliance, etc
     * @param fetchDate Date when all items were fetched
     * @param fetchFrom Date from which need to fetch items. May be equals to fetchDate
     * @return LiveData which indicate fetch has been done
     */
    fun fetchProductCategories(groupTypeId: Int,
                               fetchDate: Date,
                               fetchFrom: Date = fetchDate): LiveData<ResponseEntity> {
        // Leaving fetchFrom out makes it equal fetchDate, so the filter asks for categories whose
        // lastPublishedDate is at or after the fetch moment.
        return fetchProductCategories(null, groupTypeId, fetchDate, fetchFrom)
    }

    fun getFetchProductCategoriesObservable(parentId: Long?,
                                            groupTypeId: Int,
                                            fetchDate: Date,
                                            fetchFrom: Date = fetchDate): Observable<ResponseEntity> {
        // Runs two stages in order. The id request comes first, and its map deletes outdated rows;
        // only when it reports OK does the content fetch run. An ERROR or NO_ITEMS_HERE from the
        // ids passes straight through, and nothing is written.
        return buildFetchIdsObservable(parentId, groupTypeId)
                .map { ratingResponse ->
                    when {
                        ratingResponse.content == null -> ResponseEntity(HttpStatus.ERROR)
                        // Content is known to be non-null at this point, so isNullOrEmpty behaves
                        // as isEmpty.
                        ratingResponse.content!!.isNullOrEmpty() -> ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                        else -> ResponseEntity(HttpStatus.OK)
                    }.apply { isFetch = true }
                }
                .flatMap { responseStatus ->
                    when (responseStatus.code) {
                        HttpStatus.OK -> buildProductCategoriesFetchObservable(parentId,
                                groupTypeId,
                                fetchDate,
                                fetchFrom).map { ratingResponse ->
                            when {
                                ratingResponse.content == null -> ResponseEntity(HttpStatus.ERROR)
                                // With a non-empty cache an empty delta is reported as OK, not
                                // NO_ITEMS_HERE. If nothing was republished since fetchFrom, the
                                // server returns no items, updateFetchedProductCategories fills
                                // content with, say, 12 cached ids, and the status becomes OK.
                                ratingResponse.content!!.isEmpty() -> ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                                else -> ResponseEntity(HttpStatus.OK)
                            }
                        }
                        else -> Observable.just(responseStatus)
                    }
                }
                .map { responseStatus ->
                    responseStatus.apply {
                        // This replaces any fetch flag set earlier, on every branch. A fetch
                        // starting from NetworkUtils.getLongTimeAgo() reports fetch = false; any later
                        // fetchFrom reports true.
                        isFetch = fetchFrom != NetworkUtils.getLongTimeAgo()
                    }
                }
    }

    /**
     * @param groupTypeId groupTypeId which describes particular category. Cars, Appliance, etc
     * @param fetchDate Date when all items were fetched
     * @param fetchFrom Date from which need to fetch items.
     * May be equals to fetchDate, may be NetworkUtils.getLongTimeAgo()
     * @return LiveData which indicate fetch has been done
     */
    fun fetchProductCategories(parentId: Long?,
                               groupTypeId: Int,
                               fetchDate: Date,
                               fetchFrom: Date = fetchDate): LiveData<ResponseEntity> {
        // Errors are judged against the cache. If 8 categories are already cached for this parent
        // and group type, a failed fetch is still reported as OK so cached data stays usable. With
        // none cached, an UnknownHostException becomes NO_NETWORK.
        val data = MutableLiveData<ResponseEntity>()
        val disposable =
                getFetchProductCategoriesObservable(parentId,
                        groupTypeId,
                        fetchDate,
                        fetchFrom)
                        .onErrorReturn { throwable ->
                            databaseRealm.realmRatings.use { realm ->
                                if (getProductCategoriesFromCache(parentId,
                                                groupTypeId,
                                                realm).isEmpty()) {
                                    buildExceptionResponse(throwable)
                                } else {
                                    ResponseEntity(HttpStatus.OK)
                                }
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ responseStatus -> data.setValue(responseStatus) }, { throwable ->
                            data.value = ResponseEntity(HttpStatus.EXCEPTION)
                            LogHelper.d(TAG,
                                    throwable.message,
                                    throwable)
                        })
        // Assigned only after subscribe returns, replacing any earlier subscription in the field
        // without disposing it.
        productCategoriesDisposable = disposable
        return data
    }

    /**
     * The Realm is opened, the results are copied into a List and the Realm is closed right away,
     * all when the method is called and not on subscription. So in the cached load this read runs
     * on the calling thread, not on Schedulers.io. The caller here only checks whether the list is
     * empty.
     */
    fun buildCacheObservable(parentId: Long?, groupTypeId: Int): Observable<List<ProductCategory>> {
        val list = databaseRealm.realmRatings.use { realm ->
            getProductCategoriesFromCache(parentId,
                    groupTypeId,
                    realm).toList()
        }
        return Observable.just(list)
    }

    /**
     * Requests page 0 only, with "_id" as the include string and the default long-time-ago filter.
     * Each response is handed to deleteOutdatedProductCategories and then passed on unchanged.
     */
    internal fun buildFetchIdsObservable(parentId: Long?, groupTypeId: Int): Observable<ContentResponse<NetworkProductCategory>> {
        return getRequestObservable(parentId, groupTypeId, 0, "_id")
                .map {
                    deleteOutdatedProductCategories(parentId, groupTypeId, it)
                    it
                }
    }

    internal fun buildProductCategoriesFetchObservable(parentId: Long?,
                                                                   groupTypeId: Int,
                                                                   fetchDate: Date,
                                                                   fetchFrom: Date = fetchDate): Observable<ContentResponse<NetworkProductCategory>> {
        // Selects categories whose lastPublishedDate is on or after the serialized fetchFrom.
        val filterString =
                Filter.QueryFilter().select("lastPublishedDate")
                        .ge()
                        .value(Filter.buildDateValue(NetworkUtils.serializeDate(fetchFrom)))
                        .build()
        val requestBlock = { page: Int ->
            getRequestObservable(parentId, groupTypeId, page, filterString = filterString)
        }
        // Page 0 is requested first so its totalPages can be known. With totalPages 3, page 0 is
        // reused through Observable.just and pages 1 and 2 are requested on Schedulers.io. With
        // totalPages 0 or 1, only page 0 takes part.
        return requestBlock(0)
                .flatMap { response ->
                    val pageObservables = mutableListOf<Observable<ContentResponse<NetworkProductCategory>>>()
                    pageObservables.add(Observable.just(response))
                    if (response.totalPages > 1) {
                        (1 until response.totalPages).forEach { i ->
                            pageObservables.add(requestBlock(i)
                                    .subscribeOn(Schedulers.io()))
                        }
                    }
                    // combineLatest emits once every page has emitted, giving an array in
                    // pageObservables order; an error from any page request fails the whole fetch.
                    Observable.combineLatest(pageObservables) { objects -> objects }
                }
                .compose { observable ->
                    observable.flatMap { objects ->
                        // A page without content makes the whole result content null
                        var contentList: MutableList<NetworkProductCategory>? = mutableListOf()
                        for (response in objects) {
                            // The combiner hands over an untyped array, so each element is
                            // type-checked and filterIsInstance restores NetworkProductCategory
                            // elements.
                            if (response is ContentResponse<*>) {
                                if (response.content == null) {
                                    contentList = null
                                    break
                                }
                                contentList?.addAll(response.content?.filterIsInstance<NetworkProductCategory>()
                                        ?: emptyList())
                            }
                        }
                        // The merged response carries only the combined content; its other fields
                        // keep the values a fresh ContentResponse starts with.
                        Observable.just(ContentResponse<NetworkProductCategory>()
                                .apply {
                                    content = contentList
                                })
                    }
                }
                .map { categoriesResponse ->
                    updateFetchedProductCategories(parentId, groupTypeId, categoriesResponse, fetchDate)
                }
    }

    /**
     * Handles three cases. Null content writes nothing and returns the response unchanged. Empty
     * content stamps the fetch date on the cached rows and replaces content with id-only entries
     * built from the cache. Non-empty content stamps the date and then copies or updates every
     * category in one transaction.
     */
    private fun updateFetchedProductCategories(parentId: Long?,
                                               groupTypeId: Int,
                                               ratingResponse: ContentResponse<NetworkProductCategory>,
                                               fetchDate: Date): ContentResponse<NetworkProductCategory> {
        ratingResponse.content?.let { categories ->
            if (categories.isEmpty()) {
                // Records fetchDate for this parent and group type even though the server sent
                // nothing new.
                categoriesDB.updateFetchDateForAll(parentId, groupTypeId, fetchDate)
                databaseRealm.realmRatings.use { realm ->
                    getProductCategoriesFromCache(parentId,
                            groupTypeId,
                            realm).map { category -> NetworkProductCategory(category.id) }
                            .also { categoriesFromCache ->
                                ratingResponse.content = categoriesFromCache
                            }
                    // Returns from the whole function inside use; use still closes the Realm on
                    // this non-local return.
                    return ratingResponse
                }
            } else {
                // The date is stamped before the transaction, so new categories are written by
                // copyOrUpdateProductCategory with fetchDate as well.
                categoriesDB.updateFetchDateForAll(parentId, groupTypeId, fetchDate)
                databaseRealm.realmRatings.use { realm ->
                    realm.executeTransaction {
                        ratingResponse.content?.forEach{ category ->
                            categoriesDB.copyOrUpdateProductCategory(realm, category, fetchDate)
                        }
                    }
                    realm.refresh()
                }
            }
        }
        return ratingResponse
    }

    /**
     * A null or empty id list returns early, so a failed or empty id response never deletes cached
     * categories; otherwise the ids are converted to Realm objects and passed on.
     */
    private fun deleteOutdatedProductCategories(parentId: Long?,
                                                groupTypeId: Int,
                                                categoriesResponse: ContentResponse<NetworkProductCategory>) {
        val categories = categoriesResponse.content ?: return
        if (categories.isEmpty()) return
        categoriesDB.deleteOutdatedProductCategories(parentId, groupTypeId, categories.map { it.toRealmObject() })
    }

    /**
     * The parentId branch chooses the endpoint, and the two calls order their arguments
     * differently: the parent call passes page before groupTypeId. The timeout is sent as a
     * string.
     */
    private fun getRequestObservable(parentId: Long?,
                                     groupTypeId: Int,
                                     page: Int,
                                     includeString: String = "modelCounts.testedProductsCount,productGroupTypeId,productGroupName,productGroupSlugName,parentProductGroupId,hasChildren,singularName,pluralName,targetPath,bestMonthsToBuy",
                                     filterString: String = Filter.buildLongTimeAgoFilter().build()): Observable<ContentResponse<NetworkProductCategory>> {
        // The API key, gate and timeout come from firebaseHelper.configuration() on every request,
        // not from values stored in this class.
        val apiKey = firebaseHelper.configuration().apiKeyProductsAndroid
        val gate = firebaseHelper.configuration().ratingsGate
        return when (parentId) {
            null -> ratingsApi.getProductCategoriesByGroupType(gate,
                    groupTypeId,
                    page,
                    OneAppUtils.defaultRequestPageSize,
                    includeString,
                    filterString,
                    apiKey,
                    firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
            else -> ratingsApi.getProductCategoriesForParentProductCategory(gate,
                    parentId,
                    page,
                    groupTypeId,
                    OneAppUtils.defaultRequestPageSize,
                    includeString,
                    filterString,
                    apiKey,
                    firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
        }
    }

    /**
     * transform runs while the Realm is open, as it may read the categories' linked products and
     * child categories (thumbnails do), which an unmanaged copy lacks.
     */
    fun <T> getBestTimeToBuyCategoriesFromDB(numberOfMonth: Int, transform: (ProductCategory) -> T): List<T> {
        // Realm rejects refresh inside a transaction, so refresh runs only when none is open; it
        // brings this instance up to the latest committed data.
        databaseRealm.realmRatings.use { realm ->
            if (!realm.isInTransaction) {
                realm.refresh()
            }
            val categories =
                    realm.where(ProductCategory::class.java)
                            .sort(ProductCategory::productGroupSlugName.name, Sort.ASCENDING)
                            .findAll()
            // Filtering happens in Kotlin over every category sorted by slug; numberOfMonth 3
            // keeps those whose bestMonthsToBuy contains 3, keeping the slug order.
            return categories.filter { it.bestMonthsToBuy.contains(numberOfMonth) }.map(transform)
        }
    }

    /**
     * copyFromRealm returns an unmanaged copy, so the result stays readable after use closes the
     * Realm; it returns null when no row has the id.
     */
    fun getProductCategory(id: Long): ProductCategory? {
        databaseRealm.realmRatings.use { realm ->
            if (!realm.isInTransaction) {
                realm.refresh()
            }
            return realm.where(ProductCategory::class.java)
                    .equalTo(ProductCategory::id.name, id)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * Walks up the parent chain, starting with the category itself. For example, category 50 (type
     * 5, parent 20) leads to category 20 (type 4, parent 3), whose productGroupName is returned. A
     * missing category, or one whose parent is 0, gives "" even when its type is 4.
     */
    fun getProductSuperCategoryName(categoryId: Long): String {
        val category = getProductCategory(categoryId)
        if (category != null &&
                category.parentProductGroupId != 0L) {
            if (category.productGroupTypeId == 4)
                return category.productGroupName
            else
                return getProductSuperCategoryName(category.parentProductGroupId)
        }
        return ""
    }

    /**
     * Collects the distinct categoryId values of products with a savedDate. An empty set is
     * replaced by -1L so the in() query gets a non-empty array and matches only a category with id
     * -1.
     */
    fun getCategoriesWithSavedProducts(realm: Realm): RealmResults<ProductCategory> {
        val productIds = realm.where(Product::class.java)
                .isNotNull(Product::savedDate.name)
                .findAll()
                .distinctBy { product -> product.categoryId }
                .map { product -> product.categoryId }
        return realm.where(ProductCategory::class.java)
                .`in`(ProductCategory::id.name, if (productIds.isEmpty()) arrayOf(-1L) else productIds.toTypedArray())
                .sort(ProductCategory::productGroupSlugName.name, Sort.ASCENDING)
                .findAll()
    }

    /**
     * Each per-id stream already turns errors into a status, so one failure does not stop the
     * rest. toList waits for all of them, and only the last response to arrive is emitted, which
     * follows arrival order rather than the order of ids. An empty id list makes last() throw
     * NoSuchElementException, so the Single ends with an error.
     */
    fun getCategoriesForBrand(ids: List<Long>): Single<ResponseEntity> {
        return Observable.merge(ids.map { id ->
            getCategoryObservable(id)
        }).toList()
                .map { responses ->
                    responses.last()
                }
    }

    private fun getCategoryObservable(categoryId: Long): Observable<ResponseEntity> {
        return ratingsApi.getCategoryById(firebaseHelper.configuration().ratingsGate,
                categoryId,
                firebaseHelper.configuration().apiKeyProductsAndroid,
                firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .map { catFromApi ->
                    databaseRealm.realmRatings.use { realm ->
                        realm.executeTransaction {
                            // Writes the fetched category with the current time as its fetch date,
                            // in its own transaction per id.
                            categoriesDB.copyOrUpdateProductCategory(it,
                                    catFromApi,
                                    Date())
                        }
                        // Reports OK after the write; failures from the request or the write fall
                        // to onErrorReturn and become NO_NETWORK or EXCEPTION.
                        return@map ResponseEntity(HttpStatus.OK)
                    }
                }
                .onErrorReturn {
                    return@onErrorReturn buildExceptionResponse(it)
                }
    }

    fun getCarProductsCategories(realm: Realm): RealmResults<ProductCategory> {
        // Refreshes without checking for a transaction, unlike the other reads here, so a caller
        // must not be inside a write on this Realm.
        realm.refresh()
        // The ids come from remote configuration; an empty list is replaced by -1L to keep the
        // in() argument non-empty.
        return realm.where(ProductCategory::class.java)
                .`in`(ProductCategory::id.name, firebaseHelper.configuration().carProductsCategoriesIds.takeIf { it.isNotEmpty() }?.toTypedArray() ?: arrayOf(-1L))
                .sort(ProductCategory::productGroupSlugName.name, Sort.ASCENDING)
                .findAll()
    }

    /**
     * Only checks the cache and makes no request. It reports OK when at least one configured id is
     * cached, NO_ITEMS_HERE when none are cached or the configured list is empty, and EXCEPTION on
     * any error.
     */
    fun getCarProductsCategoriesUsingFirebase(): LiveData<ResponseEntity> {
        carProductsDisposable?.dispose()
        val data = MutableLiveData<ResponseEntity>()
        // Observable.just reads the configured ids when this method is called; the Realm count
        // then runs on Schedulers.io, and the result is delivered on the main thread.
        carProductsDisposable = Observable.just(firebaseHelper.configuration().carProductsCategoriesIds)
                .map { ids ->
                    if (ids.isNotEmpty()) {
                        databaseRealm.realmRatings.use { realm ->
                            return@map ResponseEntity(if (getCarProductsCategories(realm).size > 0)
                                HttpStatus.OK
                            else
                                HttpStatus.NO_ITEMS_HERE)
                        }
                    } else
                        return@map ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseEntity ->
                    data.value = responseEntity
                }, {
                    data.value = ResponseEntity(HttpStatus.EXCEPTION)
                })
        return data
    }
}
