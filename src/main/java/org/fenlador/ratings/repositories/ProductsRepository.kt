/*
 * Serves product data to the app by combining a local Realm cache with the paged ratings API,
 * using RxJava for background work and LiveData or Observable for results. Cache reads either
 * query Realm directly or go through ProductDBWrapper, and network results are written back into
 * Realm before a status is reported. Loading a category runs in order: read the cache, optionally
 * fetch every product ID (which prunes stale local products), then fetch products published since
 * a given date and merge them into the cache. Both LiveData loaders store their subscription in
 * one companion-level disposable that cancelProducts disposes.
 */
package org.fenlador.ratings.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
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
import org.fenlador.ratings.adapters.items.BaseItem
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.mapper.ProductMapper
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.wrapper.ProductDBWrapper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.retrofit.RetrofitHelper
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.fenlador.ratings.retrofit.core.Filter
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.utils.OneAppUtils
import retrofit2.HttpException

/**
 * Wraps the products API and the Realm-backed product store behind one interface; most cache
 * lookups just forward to ProductDBWrapper, while the fetch methods build Rx chains that end in a
 * ResponseEntity status.
 */
class ProductsRepository(private val ratingsApi: RatingsApi,
                         private var databaseRealm: DatabaseRealm,
                         private val firebaseHelper: FirebaseHelper,
                         private var appRouter: AppRouter,
                         private val productDB: ProductDBWrapper,
                         private val latestReviewsMapper: ProductMapper) {

    companion object {
        internal val TAG = ProductsRepository::class.java.simpleName

        /**
         * Companion-level, so one slot is shared by every instance; it holds only the subscription
         * from the most recent loadProductsUsingCache or fetchProducts call.
         */
        private var productsDisposable: Disposable? = null
    }

    fun getLastReviewedProducts(count: Long): List<BaseItem> {
        return getRecentlyScoreUpdatedProductItems(count)
    }

    /**
     * Newest scoreUpdateDate first, capped at count, so count 5 yields the five most recently
     * rescored products; the results belong to the passed realm and must be read before it closes.
     */
    private fun getRecentlyScoreUpdatedProducts(count: Long, realm: Realm): List<Product> {
        return realm.where(Product::class.java)
            .sort("scoreUpdateDate", Sort.DESCENDING)
            .limit(count)
            .findAll()
    }

    /**
     * The mapping happens inside use, so the Realm objects are read into BaseItem values before
     * the realm is closed; the caller gets a plain list that outlives it.
     */
    private fun getRecentlyScoreUpdatedProductItems(count: Long): List<BaseItem> {
        val realm = databaseRealm.realmRatings
        return realm.use {
            val recentlyScoreUpdatedProducts = getRecentlyScoreUpdatedProducts(count, realm)
            recentlyScoreUpdatedProducts.map { latestReviewsMapper.mapTo(it) }
        }
    }

    /**
     * Requests up to maxProductCountToFetch products sorted by scoreUpdateDate descending, merges
     * them into Realm, then reads countToReturn items back from the cache. Nothing subscribes
     * here, so the caller decides the threads that the Realm work in map runs on.
     */
    fun fetchRecentlyScoreUpdatedProducts(countToReturn: Long, maxProductCountToFetch: Int): Observable<List<BaseItem>> {
        val configuration = firebaseHelper.configuration()

        val done = ratingsApi.getProductById(host = configuration.ratingsGate,
                filter = "",
                apiKey = configuration.apiKeyProductsAndroid,
                timeouts = configuration.httpRequestTimeoutInterval.toString(),
                pageSize = maxProductCountToFetch,
                sorting = "scoreUpdateDate,desc")
                .map { response ->
                    if(response.content != null) {
                databaseRealm.realmRatings.use {
                    it.executeTransaction { backgroundRealm ->
                        response.content?.forEach { networkProduct ->
                            val fetchedProduct = backgroundRealm.where(Product::class.java).equalTo("id",
                                    networkProduct._id).findFirst()
                            // Only products already present locally are refreshed; products new to
                            // the device are skipped, so the returned list never includes anything
                            // that was not cached before.
                            if (fetchedProduct != null) {
                                val product = networkProduct.toRealmObject()
                                product.lastFetchDate = NetworkUtils.getNowTime()
                                // Runs against the transaction realm before insertOrUpdate
                                // replaces the stored row for this id.
                                product.mergeLocalChanges(backgroundRealm)
                                backgroundRealm.insertOrUpdate(product)
                            }
                        }
                    }
                }
                    }
                    // Reached even when content is null, so a response without content still
                    // returns the current cached list.
                    getRecentlyScoreUpdatedProductItems(countToReturn)
                }

        return done
    }

    /**
     * Disposes only the last stored subscription; LiveData objects returned earlier simply stop
     * receiving values.
     */
    fun cancelProducts() {
        productsDisposable?.dispose()
    }

    fun checkIfProductIsSaved(productId: Long): Boolean {
        return productDB.checkIfProductIsSaved(productId)
    }

    fun getLastFetchedDate(productId: Long): Date? {
        return productDB.getLastFetchedDate(productId)
    }

    fun markProductSaved(productId: Long, saved: Boolean, analytics: Analytics) {
        productDB.markProductSaved(productId, saved, analytics)
    }

    fun getProductFromCache(productId: Long, realm: Realm): Product? {
        return productDB.getProductFromCache(productId, realm)
    }

    /**
     * Refreshes the realm first when no transaction is open, so the lookup sees writes committed
     * by other threads.
     */
    fun getProduct(productId: Long): Product? {
        return databaseRealm.realmRatings.use {
            if (!it.isInTransaction) {
                it.refresh()
            }
            getProductFromCache(productId, databaseRealm.realmRatings)
        }
    }

    fun getProductsCount(categoryId: Long): Int {
        return productDB.getProductsCount(categoryId)
    }

    fun getSingleProductFromCache(productId: Long, realm: Realm): Product? {
        return productDB.getSingleProductFromCache(productId, realm)
    }

    fun getProductsFromCache(categoryId: Long, realm: Realm): RealmResults<Product> {
        return productDB.getProductsFromCache(categoryId, realm)
    }

    fun getSavedProductsForCategory(categoryId: Long, realm: Realm): RealmResults<Product> {
        return productDB.getSavedProductsForCategory(categoryId, realm)
    }

    fun getLastViewedProducts(realm: Realm): RealmResults<Product> {
        return productDB.getLastViewedProducts(realm)
    }

    fun getMinOverallScore(categoryId: Long, realm: Realm): Int {
        return productDB.getMinOverallScore(categoryId, realm)
    }

    fun getMaxOverallScore(categoryId: Long, realm: Realm): Int {
        return productDB.getMaxOverallScore(categoryId, realm)
    }

    /**
     * Returns a LiveData that receives exactly one status for the category, delivered on the main
     * thread. An empty cache triggers a full product fetch; a non-empty cache is refetched only
     * when NetworkUtils.shouldFetch accepts its oldest fetch date; otherwise OK is emitted without
     * any network call.
     */
    fun loadProductsUsingCache(categoryId: Long): LiveData<ResponseEntity> {
        val liveData: MutableLiveData<ResponseEntity> = MutableLiveData()

        val cacheObservable: Observable<List<Product>> = buildCacheObservable(categoryId)
        val productsFetchObservable: Observable<ResponseEntity> = cacheObservable.flatMap { products ->
            if (products.isEmpty()) {
                // With nothing cached there is nothing to prune, so the ID fetch is skipped and
                // products are requested from getLongTimeAgo onward.
                buildProductsFetchObservable(categoryId, NetworkUtils.getNowTime(), NetworkUtils.getLongTimeAgo())
            } else {
                // The category's minimum stored date becomes both the shouldFetch input and the
                // lower bound for lastPublishedDate in the refetch.
                val minFetchDate = productDB.getMinimumDate(categoryId)
                if (NetworkUtils.shouldFetch(minFetchDate)) {
                    buildFetchChain(categoryId, NetworkUtils.getNowTime(), minFetchDate)
                } else {
                    Observable.just(ResponseEntity(HttpStatus.OK))
                }
            }
        }
        // Turns any error into a status: with cached products the result is still OK, so the cache
        // is shown. With an empty cache, an UnknownHostException, SocketTimeoutException or
        // HttpException gives NO_NETWORK, and anything else gives EXCEPTION.
        val fetch: Observable<ResponseEntity> = productsFetchObservable.onErrorReturn { error ->
            databaseRealm.realmRatings.use { realm: Realm ->
                val cachedProducts = getProductsFromCache(categoryId, realm)
                var response: ResponseEntity

                if (cachedProducts.isEmpty()) {
                    val unknown = error is UnknownHostException || error is SocketTimeoutException || error is HttpException
                    response = ResponseEntity(if (unknown) HttpStatus.NO_NETWORK else HttpStatus.EXCEPTION)
                } else {
                    response = ResponseEntity(HttpStatus.OK)
                }
                response
            }
        }
        // Cache reads and network calls run on the IO scheduler, and values are delivered on the
        // main thread because LiveData.setValue must be called there.
        val subscribe = fetch.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                liveData.value = it
            }, {
                // Only reached if the onErrorReturn lambda itself throws, because every upstream
                // error is already turned into a value.
                liveData.value = ResponseEntity(HttpStatus.EXCEPTION)
                LogHelper.d(TAG, it.message, it)
            })

        // Overwrites the shared slot, so cancelProducts afterwards targets this load.
        productsDisposable = subscribe

        return liveData
    }

    /**
     * Runs the ID fetch and then, only when it reports OK, the product fetch. Every non-OK or
     * error outcome is returned as a ResponseEntity with isFetch set to true instead of failing
     * the stream.
     */
    fun buildFetchChain(categoryId: Long, fetchDate: Date, fetchFrom: Date): Observable<ResponseEntity> {
        val exceptionToResponse = { error: Throwable ->
            val unknown = error is UnknownHostException || error is SocketTimeoutException || error is HttpException
            ResponseEntity(if (unknown) HttpStatus.NO_NETWORK else HttpStatus.EXCEPTION)
        }

        // The first onErrorReturn turns an ID-fetch failure into a status so flatMap routes it to
        // the else branch; the trailing one catches failures from the product fetch.
        return buildIdsFetchObservable(categoryId)
            .onErrorReturn(exceptionToResponse)
            .flatMap { response ->
                when (response.code) {
                    // OK from the ID fetch means at least one product ID came back.
                    HttpStatus.OK -> {
                        buildProductsFetchObservable(categoryId, fetchDate, fetchFrom)
                    }
                    else -> {
                        response.isFetch = true
                        Observable.just(response)
                    }
                }
            }
            .onErrorReturn { error ->
                val response = exceptionToResponse(error)
                response.isFetch = true
                response
            }
    }

    /**
     * Same ID-then-products sequence as buildFetchChain but without the cache check. fetchFrom
     * defaults to fetchDate, so a call with one date asks only for products published at or after
     * that moment.
     */
    fun fetchProducts(categoryId: Long, fetchDate: Date, fetchFrom: Date = fetchDate): LiveData<ResponseEntity> {
        val liveData: MutableLiveData<ResponseEntity> = MutableLiveData()

        val productsFetchObservable = buildIdsFetchObservable(categoryId).flatMap { response ->
            when (response.code) {
                HttpStatus.OK -> {
                    buildProductsFetchObservable(categoryId, fetchDate, fetchFrom)
                }
                else -> {
                    // ERROR or NO_ITEMS_HERE from the ID fetch is passed through unchanged;
                    // isFetch was already set to true in buildIdsFetchObservable.
                    Observable.just(response)
                }
            }
        }

        val onErrorReturn = productsFetchObservable.onErrorReturn { throwable ->
            val cachedProductsCount = getProductsCount(categoryId)
            // A failure with, say, 3 cached products still reports OK so the cached list is shown;
            // only an empty category reports a network or generic failure.
            if (cachedProductsCount > 0) {
                ResponseEntity(HttpStatus.OK)
            } else {
                val unknown = throwable is UnknownHostException || throwable is SocketTimeoutException || throwable is HttpException
                ResponseEntity(if (unknown) HttpStatus.NO_NETWORK else HttpStatus.EXCEPTION)
            }
        }

        val subscribe = onErrorReturn
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                liveData.value = it
            }, {
                liveData.value = ResponseEntity(HttpStatus.EXCEPTION)
                LogHelper.d(TAG, it.message, it)
            })

        productsDisposable = subscribe

        return liveData
    }

    /**
     * Fetches every page of product IDs with their category and subcategory fields. Page 0 is
     * requested first, and its response goes to RetrofitHelper.combineRequests with a lambda that
     * builds the same request for a given page number. The merged pages then drive pruning of
     * local products.
     */
    private fun buildIdsFetchObservable(categoryId: Long): Observable<ResponseEntity> {
        val apiKeyProductsAndroid = firebaseHelper.configuration().apiKeyProductsAndroid
        val token = firebaseHelper.configuration().ratingsGate

        return ratingsApi.getProductsByProductGroupId(token,
                productGroupId = categoryId,
                pageNumber = 0,
                pageSize = OneAppUtils.defaultRequestPageSize,
                include = "_id,productGroupHierarchy.categoryId,productGroupHierarchy.subCategoryId",
                apiKey = apiKeyProductsAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
            .flatMap { response ->
                RetrofitHelper.combineRequests(response) {
                    ratingsApi.getProductsByProductGroupId(token,
                            productGroupId = categoryId,
                            pageNumber = it,
                            pageSize = OneAppUtils.defaultRequestPageSize,
                            include = "_id,productGroupHierarchy.categoryId,productGroupHierarchy.subCategoryId",
                            apiKey = apiKeyProductsAndroid,
                            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                }
            }
            .compose { requests ->
                requests.flatMap { responses ->
                    // Merge all pages into one response; a page without content makes the whole content null
                    val products: MutableList<NetworkProduct>? = responses.fold(mutableListOf()) { products: MutableList<NetworkProduct>?, response ->
                        if (response is ContentResponse<*>) {
                            // Once any page has null content, the accumulator becomes null and
                            // stays null, because products?.addAll is skipped. Pages of 10 and 5
                            // items merge to 15, while pages 10, null, 5 merge to null. Responses
                            // that are not ContentResponse are ignored.
                            if (response.content == null) return@fold null
                            // Elements that are not NetworkProduct are dropped rather than failing
                            // the cast.
                            products?.addAll((response.content as? List<*>)?.filterIsInstance<NetworkProduct>() ?: listOf())
                            products
                        } else {
                            products
                        }
                    }
                    val response = ContentResponse<NetworkProduct>().apply { content = products }
                    Observable.just(response)
                }
            }
            .map { productsResponse ->
                deleteOutdatedProducts(categoryId, productsResponse)

                // Pruning has already run by this point, but only for non-empty content. The
                // status is ERROR for null content, NO_ITEMS_HERE for an empty list, and OK
                // otherwise.
                when (productsResponse.content) {
                    null -> {
                        ResponseEntity(HttpStatus.ERROR)
                    }
                    else -> {
                        when (productsResponse.content!!.isNotEmpty()) {
                            true -> ResponseEntity(HttpStatus.OK)
                            false -> ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                        }
                    }
                }
            }
            .map {
                // ID results always count as a fetch, whatever their code.
                it.isFetch = true
                it
            }
    }

    /**
     * Fetches all pages of products in the category whose lastPublishedDate is at or after
     * fetchFrom and that are published in PCR. The merged result is stored via
     * updateFetchedProducts and stamped with fetchDate.
     */
    fun buildProductsFetchObservable(categoryId: Long, fetchDate: Date, fetchFrom: Date = fetchDate): Observable<ResponseEntity> {
        val filter = Filter.QueryFilter()
            .select("lastPublishedDate").ge().value(Filter.buildDateValue(NetworkUtils.serializeDate(fetchFrom))).and()
            .select("isPublishedInPCR").eq().value(Filter.buildBooleanValue(true)).build()

        val apiKeyProductsAndroid = firebaseHelper.configuration().apiKeyProductsAndroid
        val token = firebaseHelper.configuration().ratingsGate

        return ratingsApi.getProductsByProductGroupId(
                token,
                productGroupId = categoryId,
                pageNumber = 0,
                pageSize = OneAppUtils.defaultProductsPerRequestSize,
                filter = filter,
                apiKey = apiKeyProductsAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
            .flatMap { response ->
                RetrofitHelper.combineRequests(response) {
                    ratingsApi.getProductsByProductGroupId(
                            token,
                            productGroupId = categoryId,
                            pageNumber = it,
                            filter = filter,
                            apiKey = apiKeyProductsAndroid,
                            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                }
            }
            .compose { requests ->
                requests.flatMap { responses ->
                    // Merge all pages into one response; a page without content makes the whole content null
                    val products: MutableList<NetworkProduct>? = responses.fold(mutableListOf()) { products: MutableList<NetworkProduct>?, response ->
                        if (response is ContentResponse<*>) {
                            if (response.content == null) return@fold null
                            products?.addAll((response.content as? List<*>)?.filterIsInstance<NetworkProduct>() ?: listOf())
                            products
                        } else {
                            products
                        }
                    }
                    val response = ContentResponse<NetworkProduct>().apply { content = products }
                    Observable.just(response)
                }
            }
            .map { productsResponse ->
                updateFetchedProducts(categoryId, productsResponse, fetchDate)

                // The check runs after updateFetchedProducts, which replaces empty content with
                // stubs for the cached products. So "nothing new since fetchFrom" with 4 cached
                // products reports OK, and NO_ITEMS_HERE only appears when the cache is empty too.
                when (productsResponse.content) {
                    null -> {
                        ResponseEntity(HttpStatus.ERROR)
                    }
                    else -> {
                        when (productsResponse.content!!.isNotEmpty()) {
                            true -> ResponseEntity(HttpStatus.OK)
                            false -> ResponseEntity(HttpStatus.NO_ITEMS_HERE)
                        }
                    }
                }
            }
            .map {
                // isFetch is false only when fetchFrom compares equal to
                // NetworkUtils.getLongTimeAgo(), which is the date passed on the empty-cache path
                // of loadProductsUsingCache.
                it.isFetch = fetchFrom != NetworkUtils.getLongTimeAgo()
                it
            }
    }

    /**
     * The Realm results are copied into a plain list inside use, so isEmpty can be checked
     * downstream after the realm is closed; the read runs on the subscribing thread.
     */
    private fun buildCacheObservable(categoryId: Long): Observable<List<Product>> {
        return Observable.create { emitter: ObservableEmitter<List<Product>> ->
            val products = databaseRealm.realmRatings.use { realm: Realm ->
                getProductsFromCache(categoryId, realm).toList()
            }
            emitter.onNext(products)
            emitter.onComplete()
        }
    }

    private fun deleteOutdatedProducts(categoryId: Long, productsResponse: ContentResponse<NetworkProduct>) {
        // Null or empty ID lists return early, so a failed or empty fetch never deletes local
        // products or categories.
        if (productsResponse.content.isNullOrEmpty()) {
            return
        }

        val fullFetchProducts = productsResponse.content!!
        databaseRealm.realmRatings.use { realm: Realm ->
            val subCategoriesIds = fullFetchProducts
                .distinctBy { networkProduct -> networkProduct.subCategoryId }
                .filter { networkProduct -> networkProduct.subCategoryId != 0L }
                .map { networkProduct -> networkProduct.subCategoryId }
                .toList()
                .run { if (isEmpty()) null else this }

            // The subcategory IDs are made distinct, exclude 0, and become null when none remain,
            // so cleanCategories only receives a non-empty list. For example, IDs 7, 7, 0 and 9
            // give [7, 9].
            subCategoriesIds?.let {
                productDB.cleanCategories(categoryId, it)
            }

            val productIds = fullFetchProducts.map { it._id }.toTypedArray()
            // The product IDs returned by the server are passed to cleanProducts; when it returns
            // true, the user sees an alert that saved items were deleted.
            if (productDB.cleanProducts(categoryId, productIds)) {
                appRouter.showAlertMessage(R.string.message_title_sorry, R.string.message_saved_items_were_deleted)
            }
        }
    }

    private fun updateFetchedProducts(categoryId: Long, productsResponse: ContentResponse<NetworkProduct>, fetchDate: Date) {
        // Null content (an error page) leaves the cache and fetch dates untouched.
        if (productsResponse.content == null) {
            return
        }

        // Empty content means nothing was published since fetchFrom, so every cached product is
        // stamped with fetchDate. The content is replaced by NetworkProduct stubs carrying only
        // the cached IDs, which lets the caller report OK.
        if (productsResponse.content!!.isEmpty()) {
            productDB.updateFetchDateForAll(categoryId, fetchDate)
            productsResponse.content = databaseRealm.realmRatings.use { realm: Realm ->
                getProductsFromCache(categoryId, realm).map {
                    NetworkProduct().apply { _id = it.id }
                }
            }
            return
        }

        // The network products are converted to Realm Product objects before the diff. Fetch dates
        // are stamped first, and then copyOrUpdateSubcategoriesDiff applies the changes with the
        // same fetchDate.
        val fullFetchProducts: List<Product> = productsResponse.content!!.map { it.toRealmObject() }

        productDB.updateFetchDateForAll(categoryId, fetchDate)

        productDB.copyOrUpdateSubcategoriesDiff(fullFetchProducts, categoryId, fetchDate)
    }

    /**
     * Clears savedDate and lastViewedDate on every cached product in one transaction. The realm is
     * refreshed first, outside any transaction, so the query sees the latest committed rows.
     */
    fun cleanLastViewedAndSavedProduct() {
        databaseRealm.realmRatings.use {
            if (!it.isInTransaction) {
                it.refresh()
            }
            // The query runs before the transaction opens; the live results are then modified
            // inside executeTransaction.
            val products = it.where(Product::class.java).findAll()
            it.executeTransaction {
                products.forEach {
                    it.savedDate = null
                    it.lastViewedDate = null
                }
            }
        }
    }
}
