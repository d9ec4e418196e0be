/*
 * Keeps a local Realm copy of brands, product categories, best-time-to-buy months and products in
 * step with the ratings API from a background job. doJob opens one Realm on the job thread and
 * runs checkoutBrands, then checkoutProductCategories from group type 2 through 6, then
 * checkoutBestTimeToBuy, then checkoutProducts, in that order. Most of these syncs fetch every id
 * page by page, delete local rows whose id is missing from that list, and then download full
 * records only for new ids, in filters of up to 50 ids each. Network errors are swallowed by
 * onErrorReturn fallbacks that set the shared exceptionWasCaught flag, and doJob repeats the whole
 * pass up to five times while that flag is set. finally_ refreshes, closes and compacts the Realm.
 */
package org.fenlador.ratings.background

import com.evernote.android.job.Job
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmList
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkBrand
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.models.realm.RealmConfigHolder
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.fenlador.ratings.retrofit.core.Filter

/**
 * firebaseHelper and sharedPreferencesHelper are handed to DefaultJob and read from there.
 * realmConfigHolder supplies the Realm configuration opened in doJob, and ratingsApi serves every
 * network call in this class.
 */
class RatingsUpdateJob(firebaseHelper: FirebaseHelper,
                       sharedPreferencesHelper: SharedPreferencesHelper,
                       private val realmConfigHolder: RealmConfigHolder,
                       private val ratingsApi: RatingsApi):DefaultJob(firebaseHelper, sharedPreferencesHelper){

    /**
     * The helpers here are extension functions on RatingsUpdateJob, so they can reach the job's
     * ratingsApi, firebaseHelper, exceptionWasCaught and writeRowToLog.
     */
    companion object {
        /**
         * Returned by tag() and used as the LogHelper tag.
         */
        const val TAG = "ratings_update_job"

        /**
         * build simple default request by groupTypeId
         * with some fields filter only if need
         * and some criteria filter only if need
         *
         * @param page - page of the request you want to fetch
         * @param fields - comma-separated list of fields for filter
         * @param filter - some data query, like `id eq -1`
         * @return Observable of ContentResponse of NetworkProductCategory received from API
         */
        internal fun RatingsUpdateJob.buildProductCategoryRequest(groupTypeId: Int, page: Int, fields: String, filter: String):Observable<ContentResponse<NetworkProductCategory>> {

            // onErrorReturn turns a failed call into a single response with empty content, so the
            // combined page stream keeps going instead of failing. The fixed delay from the
            // background update settings is applied to the result, including the fallback, which
            // spaces out successive calls.
            return ratingsApi.getProductCategoriesByGroupType(firebaseHelper.configuration().ratingsGate,
                    groupTypeId = groupTypeId,
                    pageNumber = page,
                    include = fields,
                    filter = filter,
                    apiKey = firebaseHelper.configuration().apiKeyProductsAndroid,
                    timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                    .onErrorReturn {
                        // This shared flag causes later deletion steps in the same pass to be
                        // skipped and makes doJob run another pass.
                        exceptionWasCaught = true
                        writeRowToLog("Got exception during product categories update: ${it.message}")

                        // content is set to an empty list so the callers' `content!!` does not
                        // throw on the fallback.
                        ContentResponse<NetworkProductCategory>().apply {

                            content = listOf()
                        }
                    }
                    .delay(firebaseHelper.configBackgroundUpdatesSettings().androidBackgroundUpdatesAPICallIntervalDelayMS,
                            TimeUnit.MILLISECONDS)
        }

        /**
         * convert groupTypeId to corresponding name
         * will be used in logging
         *
         * @param groupTypeId - id of group type
         * @param plural - boolean - if need the plural form
         * @return - human readable string
         */
        internal fun convertGroupTypeIdToName(groupTypeId: Int, plural: Boolean = false): String {

            // For example, (4, true) gives "Supercategories" and (5, false) gives "Category". Any
            // id other than 2 to 6 falls to the "unknown product categor…" wording.
            return when (groupTypeId) {

                2 -> "Franchise" + if (plural) "s" else ""
                3 -> "Subfranchise" + if (plural) "s" else ""
                4 -> "Supercategor" + if (plural) "ies" else "y"
                5 -> "Categor" + if (plural) "ies" else "y"
                6 -> "Subcategor" + if (plural) "ies" else "y"
                else -> "unknown product categor" + if (plural) "ies" else "y"
            }
        }

        /**
         * delete product categories of the group type that are in database but not in API
         *
         * @param realm - second/inner realm asked for delete product categories in
         * @param productCategoryIds - list of actual product category ids received from api
         * @param groupTypeId - id of group type that will be processed
         *
         */
        private fun RatingsUpdateJob.deleteProductCategoriesFromRealm(realm: Realm, groupTypeId: Int, productCategoryIds: List<Long>) {

            // The count and the id list are only used for the log rows written after the
            // transaction.
            var deletedProductCategories = 0
            val deletedProductCategoryIds = mutableListOf<Long>()
            // first part of updating categories - delete all that in realm but not in API
            if (productCategoryIds.isNotEmpty() && !exceptionWasCaught) {
                realm.executeTransaction {
                    // This selects stored categories of this group type whose id is absent from
                    // the API id list.
                    val categoryToDelete = it.where(ProductCategory::class.java)
                            .equalTo("productGroupTypeId", groupTypeId)
                            .not()
                            .`in`("id", productCategoryIds.toTypedArray())
                            .findAll()

                    // The id is read before deleteFromRealm because a deleted managed object can
                    // no longer be read.
                    categoryToDelete.forEach { category ->
                        val categoryId = category.id
                        // Children are cleared through the transaction Realm while the category is
                        // still valid, before the category itself is removed.
                        category.cleanAllChild(it)
                        category.deleteFromRealm()

                        ++deletedProductCategories
                        deletedProductCategoryIds.add(categoryId)
                    }
                }
            }
            // The name is plural unless exactly one was deleted, for example "Deleted 0
            // Franchises" or "Deleted 1 Franchise".
            writeRowToLog("Deleted $deletedProductCategories ${convertGroupTypeIdToName(groupTypeId, deletedProductCategories != 1)} with all children")
            if (deletedProductCategoryIds.isNotEmpty()) writeRowToLog(deletedProductCategoryIds.joinToString(",","[","]"))
        }

        /**
         * the logic of creating product categories that are in API but not in database
         *
         * @param realm - second/inner Realm that will be called for create new or update existing data
         * @param groupTypeId - product category group type id
         * @param productCategoryIds - list of actual product category ids received from api
         * @param fetchDate - of getting additional info about product category
         */

        private fun RatingsUpdateJob.createProductCategoriesInRealm(realm: Realm, groupTypeId: Int, productCategoryIds: List<Long>, fetchDate: Date) {

            // Creation runs after deletion, so the stored ids compared below are only those that
            // survived the delete step.
            var createdProductCategories = 0
            val createdProductCategoryIds = mutableListOf<Long>() //second part - create all that in API but not in realm
            // Stored ids of this group type are subtracted from the API ids. For example, API
            // [1,2,3] with stored [2] leaves [1,3] to download.
            realm.where(ProductCategory::class.java).equalTo("productGroupTypeId", groupTypeId).findAll().map {
                it.id

            }.let {
                //find ids to create
                productCategoryIds.subtract(it.toSet())

            }.toList().run {
                // When nothing is new, no request is sent, but the Realm is still refreshed and a
                // count of 0 is logged.
                if (isNotEmpty()) {
                    //ids are split into criteria rows of up to 50 ids each

                    idsListToFiltersList(this).run {
                        // Each filter string becomes one request with pageNumber 0 and pageSize 0
                        // on an io thread. flatMap emits each response as it arrives, so the order
                        // of batches is not fixed.
                        Observable.fromIterable(this).flatMap { criteria ->
                            ratingsApi.getProductCategoriesByGroupType(firebaseHelper.configuration().ratingsGate,
                                    groupTypeId = groupTypeId,
                                    pageNumber = 0,
                                    pageSize = 0,
                                    filter = criteria,
                                    apiKey = firebaseHelper.configuration().apiKeyProductsAndroid,
                                    timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()).subscribeOn(Schedulers.io())

                        }.compose<ContentResponse<NetworkProductCategory>> { upstream ->
                            upstream.subscribeOn(Schedulers.io())

                        }.map {
                            // A null content throws here, and the onErrorReturn below handles it
                            // like a network error.
                            it.content!!

                        }.onErrorReturn {

                            // After any error, the stream emits one empty list and completes, so
                            // batches not yet received are not created in this pass. The retry in
                            // doJob picks them up, because they are still missing from Realm.
                            exceptionWasCaught = true
                            writeRowToLog("Got exception during ${convertGroupTypeIdToName(groupTypeId, true)} update: ${it.message}")

                            listOf()

                        }.blockingSubscribe {
                            // blockingSubscribe delivers each batch on the calling thread, which
                            // is the thread that opened this Realm. Each batch is written in its
                            // own transaction.
                            realm.executeTransaction { inTransactionRealm ->
                                it.forEach {

                                    it.toRealmObject().apply {
                                        // The parent is looked up among categories of the group
                                        // type given by getParentGroupTypeId. This parent level
                                        // was synced in the previous recursion step, which is why
                                        // group types are processed from 2 upward. If no match is
                                        // found, the parent is null.
                                        parentCategory = inTransactionRealm.where(ProductCategory::class.java)
                                                .equalTo("id", it.parentProductGroupId)
                                                // parent category must be from group which is parent to that group which we are working in now
                                                .equalTo("productGroupTypeId", ProductCategory.getParentGroupTypeId(groupTypeId))
                                                .findFirst()
                                        // Every category created in this call gets the same
                                        // timestamp, taken before the id fetch began.
                                        lastFetchDate = fetchDate
                                    }.run {
                                        // copyToRealmOrUpdate inserts the object or overwrites the
                                        // stored row that has the same primary key.
                                        inTransactionRealm.copyToRealmOrUpdate(this)
                                    }

                                    ++createdProductCategories
                                    // The log uses the network id (_id) of each created category.
                                    createdProductCategoryIds.add(it._id)
                                }
                            }
                        }
                    }
                }
            }
            // The instance is moved to the newest committed version before the next group type
            // reads it.
            realm.refresh()
            writeRowToLog("Created $createdProductCategories ${convertGroupTypeIdToName(groupTypeId, createdProductCategories != 1)}")
            if (createdProductCategoryIds.isNotEmpty()) writeRowToLog(createdProductCategoryIds.joinToString(",","[","]"))

        }

        /**
         * Gives the next level in the chain 2→3→4→5→6. Any other input, including 6, yields 0,
         * which stops the recursion in checkoutProductCategories.
         */
        private fun nextGroupTypeId(groupTypeId: Int) = when (groupTypeId) {
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> 0
        }

        /**
         * create call to api with additional and request filters
         *
         * @param page - page of the request you want to fetch
         * @param limit - limit products in page
         * @param fields - comma-separated list of fields for filter
         * @param filter - some product properties query, like `name eq 'NewProduct'`
         * @return Observable of ContentResponse of NetworkProduct received from API
         */
        internal fun RatingsUpdateJob.buildProductsRequest(page: Int, limit: Int, fields: String, filter: String):Observable<ContentResponse<NetworkProduct>> {

            // This uses the same empty-content fallback and configured delay as
            // buildProductCategoryRequest, here for product pages of the given limit.
            return ratingsApi.getAllProducts(firebaseHelper.configuration().ratingsGate, page, limit, include = fields, filter = filter,
                    apiKey = firebaseHelper.configuration().apiKeyProductsAndroid,
                    timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                    .onErrorReturn {
                        exceptionWasCaught = true
                        writeRowToLog("Got exception during products update: ${it.message}")

                        ContentResponse<NetworkProduct>().apply {

                            content = listOf()
                        }
                    }
                    .delay(firebaseHelper.configBackgroundUpdatesSettings().androidBackgroundUpdatesAPICallIntervalDelayMS,
                            TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Assigned in doJob, and finally_ checks isInitialized before using it.
     */
    lateinit var ratingsRealm:Realm

    /**
     * Counts completed passes in doJob and caps the retries at five.
     */
    private var attempts = 0

    /**
     * Holds the ids, not a count, of products that had a savedDate before the first pass.
     * checkoutProducts compares against this snapshot.
     */
    private var initialCountOfSavedProducts: List<Long> = listOf()

    /**
     * Cleared at the start of each pass and set by every error fallback in this class. It decides
     * whether doJob loops again and whether any delete step runs.
     */
    internal var exceptionWasCaught = false

    override fun tag() = TAG

    override fun doJob(): Job.Result {

        LogHelper.d(TAG, "Job started")
        writeRowToLog("Getting realm instance")

        // Every checkout step receives this one instance, and every write happens on this thread
        // through blockingSubscribe.
        ratingsRealm = Realm.getInstance(realmConfigHolder.realmRatingsConfig)

        // When the remote setting is off, the database is not touched, but the Realm is still
        // opened and later closed in finally_.
        if (firebaseHelper.configBackgroundUpdatesSettings().androidBackgroundUpdatesRatingsEnabled) {

            // Taken once before the retry loop, so later passes compare against the state from
            // before the first pass.
            initialCountOfSavedProducts = ratingsRealm.where(Product::class.java).isNotNull("savedDate")
                    .findAll().map{ it.id }

            // The loop runs up to five passes. If pass 1 sets the flag, attempts becomes 1 and
            // another pass runs. If passes 1 to 5 all fail, attempts reaches 5 and the loop stops.
            do {
                exceptionWasCaught = false

                checkoutBrands(ratingsRealm)

                // Group type 2 starts the recursive chain that syncs all five category levels.
                checkoutProductCategories(ratingsRealm, 2)
                // Runs after categories because it only updates categories that are already
                // stored.
                checkoutBestTimeToBuy(ratingsRealm)

                // Runs after brands and categories, matching the order of the steps above.
                checkoutProducts(ratingsRealm)
                ++attempts
                if (exceptionWasCaught) writeRowToLog("Exception was${if (exceptionWasCaught) "n't" else ""} caught.${if (exceptionWasCaught) " doing job again, attempt ${attempts + 1}" else ""}")
            } while (exceptionWasCaught && attempts < 5)

            // The result reflects only the final pass, so an earlier failure followed by a clean
            // pass counts as SUCCESS.
            return if (!exceptionWasCaught) Job.Result.SUCCESS else Job.Result.FAILURE
        } else {
            writeRowToLog("Ratings background updates switched off")
            return Job.Result.SUCCESS
        }
    }

    override fun finally_() {
        // Realm compacts a file only when no instance of it is open, so the close must come before
        // compactRealm. The configuration is still readable on the closed instance.
        if (this::ratingsRealm.isInitialized && !ratingsRealm.isClosed) {
            ratingsRealm.refresh()
            ratingsRealm.close()
            Realm.compactRealm(ratingsRealm.configuration)
        }
    }

    private fun checkoutBrands(realm: Realm) {

        writeRowToLog("Updating brands")

        // Taken before any network call and used as lastFetchDate for every brand created in this
        // run.
        val fetchDate = NetworkUtils.getNowTime()

        var brandIds:List<Long> = listOf()

        // The first page (page 0, 500 per page) has no fallback of its own, so its error reaches
        // the outer onErrorReturn and yields an empty id list.
        ratingsApi.getAllBrands(firebaseHelper.configuration().ratingsGate, 0, 500, include = "categories._id,categories.productGroupClassificationId",
                apiKey = firebaseHelper.configuration().apiKeyProductsAndroid, timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .flatMap { brandResponse ->

                    mutableListOf<Observable<out Any>>().apply {

                        // The first page is wrapped so it can be combined with the requests for
                        // the remaining pages.
                        add(Observable.just(brandResponse))

                        // For totalPages 3, this requests pages 1 and 2. Each of those has its own
                        // empty-content fallback and delay and runs on an io thread.
                        if (brandResponse.totalPages > 1) for (page in 1 until brandResponse.totalPages)  {

                            add(ratingsApi.getAllBrands(firebaseHelper.configuration().ratingsGate, page, 500, include = "categories._id,categories.productGroupClassificationId",
                                    apiKey = firebaseHelper.configuration().apiKeyProductsAndroid, timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                                    .onErrorReturn {

                                        exceptionWasCaught = true
                                        writeRowToLog("Got exception during brands update: ${it.message}")

                                        ContentResponse<NetworkBrand>().apply {

                                            content = listOf()
                                        }

                                    }.delay(firebaseHelper.configBackgroundUpdatesSettings().androidBackgroundUpdatesAPICallIntervalDelayMS,
                                            TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()))
                        }
                    }.run {

                        // Every source emits once, so combineLatest emits a single array holding
                        // all pages in source order, after the last page arrives. The map below
                        // flattens these pages into brand ids.
                        Observable.combineLatest(this) {
                            it
                        }
                    }
                }.compose<List<Long>> { upstream ->
                    upstream.map { pages ->
                        pages.flatMap { (it as ContentResponse<NetworkBrand>).content!! }.map { it._id }
                    }
                }.onErrorReturn {
                    // The empty id list makes both the delete and the create step below do
                    // nothing.
                    exceptionWasCaught = true
                    writeRowToLog("Got exception during brands update: ${it.message}")

                    listOf()

                }.blockingSubscribe {
                    // brandIds is assigned on this thread before the Realm work below reads it.
                    brandIds = it
                }

        var deletedBrands = 0
        val deletedBrandIds = mutableListOf<Long>()

        // This uses the same guard as for categories, which keeps a failed or empty fetch from
        // deleting every stored brand.
        if (brandIds.isNotEmpty() && !exceptionWasCaught) {

            realm.executeTransaction {  innerRealm ->

                innerRealm.where(Brand::class.java).not().`in`("id", brandIds.toTypedArray()).findAll().forEach {
                    // The id is captured before deleteFromRealm invalidates the object.
                    val brandId = it.id

                    // Related data is cleared while the brand is still valid, and only then is the
                    // brand deleted.
                    it.cleanInRealm(innerRealm)
                    it.deleteFromRealm()

                    ++deletedBrands
                    deletedBrandIds.add(brandId)
                }
            }
        }
        writeRowToLog("Deleted $deletedBrands brands")
        if (deletedBrandIds.isNotEmpty()) writeRowToLog(deletedBrandIds.joinToString(",","[","]"))

        var createdBrands = 0
        val createdBrandIds = mutableListOf<Long>()

        // All stored brands are compared, with no group filter. For example, API [7,8,9] with
        // stored [8] leaves [7,9] to download.
        realm.where(Brand::class.java).findAll().map {
            it.id
        }.let {
            brandIds.subtract(it)
        }.toList().run {

            if (isNotEmpty()) {
                // Each filter holds at most 50 ids, so page 0 with 500 per page returns the whole
                // batch in one response.
                Observable.fromIterable(idsListToFiltersList(this)).flatMap { criteria ->

                    ratingsApi.getAllBrands(firebaseHelper.configuration().ratingsGate, 0, 500, filter = criteria,
                            apiKey = firebaseHelper.configuration().apiKeyProductsAndroid, timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                            .delay(firebaseHelper.configBackgroundUpdatesSettings().androidBackgroundUpdatesAPICallIntervalDelayMS,
                                    TimeUnit.MILLISECONDS)

                }.map {
                    // A null content throws here and goes to the fallback below.
                    it.content!!

                }.map {
                    // The list is made mutable so its type matches the mutableListOf() fallback.
                    it.toMutableList()

                }.onErrorReturn {
                    // After an error, the stream completes with one empty list, so remaining
                    // batches wait for the next pass.
                    exceptionWasCaught = true
                    writeRowToLog("Got exception during brands update: ${it.message}")

                    mutableListOf()

                }.blockingSubscribe { brands ->

                    realm.executeTransaction {

                        // executeTransaction runs on the same instance, so writing through realm
                        // here uses the transaction that is open.
                        brands.forEach {
                            it.toRealmObject().apply {
                                lastFetchDate = fetchDate
                            }.run {
                                realm.copyToRealmOrUpdate(this)
                            }

                            ++createdBrands
                            createdBrandIds.add(it._id)
                        }
                    }
                }
            }
        }
        // Brings the instance up to date before the category sync reads it.
        realm.refresh()
        writeRowToLog("Created $createdBrands brands")
        if (createdBrandIds.isNotEmpty()) writeRowToLog(createdBrandIds.joinToString(",","[","]"))
    }

    private fun checkoutProductCategories(realm: Realm, groupTypeId: Int) {

        // 0 is the value nextGroupTypeId returns after group type 6, so this ends the chain.
        if (groupTypeId == 0) return

        writeRowToLog("Updating ${convertGroupTypeIdToName(groupTypeId, true)}")

        // Taken before the id fetch and passed on as lastFetchDate for the categories created at
        // this level.
        val fetchDate = NetworkUtils.getNowTime()

        var productCategoryIds:List<Long> = listOf()
        //First get the list of total product category ids
        buildProductCategoryRequest(groupTypeId,0, "_id","")
                .flatMap { brandResponse ->

                    mutableListOf<Observable<out Any>>().apply {

                        // The paging pattern matches brands: the first page is combined with
                        // requests for pages 1 through totalPages-1. Only _id is requested,
                        // because only ids are needed here.
                        add(Observable.just(brandResponse))

                        // Each later page uses buildProductCategoryRequest, so a failed page adds
                        // nothing and sets the flag instead of failing the whole stream.
                        if (brandResponse.totalPages > 1) for (page in 1 until brandResponse.totalPages)  {
                            add(buildProductCategoryRequest(groupTypeId,page, "_id","")
                                    .subscribeOn(Schedulers.io()))
                        }
                    }.run {

                        // Emits once, after all pages are in, as an array in page order. The map
                        // below flattens it into category ids.
                        Observable.combineLatest(this) {
                            it
                        }
                    }
                }.compose<List<Long>> { upstream ->
                    upstream.map { pages ->
                        pages.flatMap { (it as ContentResponse<NetworkProductCategory>).content!! }.map { it._id }
                    }
                }.onErrorReturn {
                // A first-page failure or a null content ends up here. The empty id list then
                // makes the delete step skip and no new ids are found.
                exceptionWasCaught = true
                writeRowToLog("Got exception during ${convertGroupTypeIdToName(groupTypeId, true)} update: ${it.message}")

                listOf()

            }.blockingSubscribe {

                // Assigned on this thread before deletion and creation read it.
                productCategoryIds = it
            }

        // Plural unless exactly one id came back, for example "Got 12 Categories ids from api".
        writeRowToLog("Got ${productCategoryIds.size} ${convertGroupTypeIdToName(groupTypeId, productCategoryIds.size != 1)} ids from api")
        /*we are start from FRANCHISES, call SUBFRANCHISES, SUPERCATEGORIES, CATEGORIES and SUBCATEGORIES in recursive loop*/

        deleteProductCategoriesFromRealm(realm, groupTypeId, productCategoryIds)
        // Runs after deletion, so only ids that are missing locally are downloaded.
        createProductCategoriesInRealm(realm, groupTypeId, productCategoryIds, fetchDate)

        // Recursion goes at most five levels deep, one for each group type from 2 to 6.
        checkoutProductCategories(realm, nextGroupTypeId(groupTypeId))


    }

    private fun checkoutBestTimeToBuy(realm: Realm) {
        // getBestTimeToBuyCategories already applies the fallback and delay to each page, so this
        // outer chain only combines the pages.
        getBestTimeToBuyCategories(0).flatMap { bestBuyResponse ->

                    mutableListOf<Observable<out Any>>().apply {

                        add(Observable.just(bestBuyResponse))

                        // With totalPages 1 or less, only the first page is used.
                        if (bestBuyResponse.totalPages > 1) for (page in 1 until bestBuyResponse.totalPages) {

                            add(getBestTimeToBuyCategories(page).subscribeOn(Schedulers.io()))
                        }
                    }.run {

                        // Emits one array of every page after the last page arrives.
                        Observable.combineLatest(this) {
                            it
                        }
                    }
                }.onErrorReturn {
                    // The fallback array holds one bare ContentResponse, whose content the flatMap
                    // below reads through a safe cast and a null default.
                    exceptionWasCaught = true
                    writeRowToLog("Got exception during getting best time to buy")

                    arrayOf(ContentResponse<NetworkProductCategory>())

                }.blockingSubscribe {
                    // This logs 1 page when the fallback was used.
                    writeRowToLog("Got ${it.size} pages of best time to buy")

                    // A safe cast and an empty-list default turn any response without content into
                    // no items.
                    it.flatMap {
                        (it as? ContentResponse<NetworkProductCategory>)?.content ?: listOf() }.run {

                        // Each category is updated in its own transaction.
                        this.forEach { productCategoryWithBestMonthsToBuy ->

                            realm.executeTransaction { transactionRealm ->

                                getProductCategory(productCategoryWithBestMonthsToBuy._id, transactionRealm)?.let {

                                    // Replaces the stored month list with the API's list instead
                                    // of merging the two.
                                    it.bestMonthsToBuy = RealmList<Int>().apply {

                                        addAll(productCategoryWithBestMonthsToBuy.bestMonthsToBuy as Iterable<Int>)
                                    }

                                    realm.copyToRealmOrUpdate(it)
                                }
                            }
                        }
                    }
                }

        // Written whether or not an error occurred, since errors are logged separately.
        writeRowToLog("Got best time to buy")
    }

    /**
     * Loads one page of categories with their best months. Errors become an empty-content
     * response, the flag is set, and the configured delay is applied.
     */
    private fun getBestTimeToBuyCategories(page: Int) = ratingsApi.getBestTimeToBuyCategories(
            firebaseHelper.configuration().ratingsGate, pageNumber = page, apiKey = firebaseHelper.configuration().apiKeyProductsAndroid,
            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
            .onErrorReturn {
                exceptionWasCaught = true
                writeRowToLog("Got exception during best time to buy update: ${it.message}")

                ContentResponse<NetworkProductCategory>().apply {

                    content = listOf()
                }
            }.delay(firebaseHelper.configBackgroundUpdatesSettings().androidBackgroundUpdatesAPICallIntervalDelayMS,
                    TimeUnit.MILLISECONDS)

    private fun getProductCategory(id: Long, realm: Realm): ProductCategory? {
        // Realm does not allow refresh inside a transaction, so this refreshes only when called
        // outside one. Inside checkoutBestTimeToBuy, the transaction already sees the latest data.
        if (!realm.isInTransaction) realm.refresh()
        // Returns null when the category is not stored locally, and the caller then skips that
        // item.
        return realm.where(ProductCategory::class.java).equalTo("id", id).findFirst()
    }

    private fun checkoutProducts(realm: Realm) {
        writeRowToLog("Updating products")

        val fetchDate = NetworkUtils.getNowTime()
        // Combines buildPublishedInPCRFilter with productGroupClassificationId eq 1. The same
        // filter is used for every id page.
        val filter = Filter.buildPublishedInPCRFilter().and().select("productGroupClassificationId").eq().value("1").build()

        var productIds:List<Long> = listOf()

        // The first page asks for extra hierarchy fields while later pages ask only for _id, but
        // only _id is read from either.
        buildProductsRequest(0, 500, "_id,productGroupHierarchy.categoryId,productGroupHierarchy.subCategoryId", filter)
                .flatMap { productResponse ->

                    mutableListOf<Observable<out Any>>().apply {

                        add(Observable.just(productResponse))

                        // Later pages go through buildProductsRequest, so a failed page adds no
                        // ids and sets the flag.
                        if (productResponse.totalPages > 1) for (page in 1 until productResponse.totalPages)  {

                            add(buildProductsRequest(page, 500, "_id", filter)
                                    .subscribeOn(Schedulers.io()))
                        }
                    }.run {

                        // Emits once with all pages, in order. The map below turns them into
                        // product ids.
                        Observable.combineLatest(this) {
                            it
                        }
                    }
                }.compose<List<Long>> { upstream ->
                    upstream.map { pages ->
                        pages.flatMap { (it as ContentResponse<NetworkProduct>).content!! }.map { it._id }
                    }
                }.onErrorReturn {
                    // An empty id list here makes the delete step skip and leaves nothing to
                    // create.
                    exceptionWasCaught = true
                    writeRowToLog("Got exception during products update: ${it.message}")

                    listOf()

                }.blockingSubscribe {
                    productIds = it
                }

        writeRowToLog("Got ${productIds.size} product ids from api")

        var deletedProducts = 0
        val deletedProductIds = mutableListOf<Long>()

        // Products are deleted only when the id fetch and every earlier step in this pass
        // succeeded and returned ids.
        if (productIds.isNotEmpty() && !exceptionWasCaught) {

            realm.executeTransaction {  innerRealm ->

                innerRealm.where(Product::class.java).not().`in`("id", productIds.toTypedArray()).findAll().forEach { product ->
                    val productId = product.id

                    // Related data is cleared before the product is removed, while the object is
                    // still valid.
                    product.cleanInRealm(innerRealm)
                    product.deleteFromRealm()

                    ++deletedProducts
                    deletedProductIds.add(productId)
                }
            }
            // Refreshing makes the saved-product query below see the deletions.
            realm.refresh()
        }

        // These are the ids of saved products that still exist after deletion.
        val afterUpdateSavedProducts = realm.where(Product::class.java).isNotNull("savedDate").findAll().map { it.id }

        // For example, 4 saved before the first pass and 3 now gives 1. Since the snapshot is not
        // retaken, a retry reports the total since the first pass.
        val deletedSavedProduct = initialCountOfSavedProducts.size - afterUpdateSavedProducts.size

        writeRowToLog("Deleted $deletedProducts product${if (deletedProducts != 1) "s" else ""}")
        if (deletedProductIds.isNotEmpty()) writeRowToLog(deletedProductIds.joinToString(",", "[", "]"))
        writeRowToLog("Deleted $deletedSavedProduct saved product${if (deletedSavedProduct != 1) "s" else ""}")
        if (deletedSavedProduct > 0) {

            // Sets a preference flag through sharedPreferencesHelper whenever saved products went
            // missing.
            sharedPreferencesHelper.setSavedDeletedMessageDisplayIsNeeded(true)
            // Logs the saved ids that were present in the snapshot and are gone now.
            writeRowToLog(initialCountOfSavedProducts.subtract(afterUpdateSavedProducts).joinToString(",", "[", "]"))
        }

        var createdProducts = 0
        val createdProductIds = mutableListOf<Long>()

        // Downloads products whose ids came from the API but are not stored locally. For example,
        // API [1,2,3] with stored [3] leaves [1,2].
        realm.where(Product::class.java).findAll().map {
            it.id
        }.let {
            productIds.subtract(it)
        }.toList().run {

            // count() here is the number of ids still to create.
            writeRowToLog("Found ${count()} product ids that need to create in realm")

            // Each filter of at most 50 ids becomes one request for page 0 with limit 200 and the
            // full field list.
            if (isNotEmpty()) Observable.fromIterable(idsListToFiltersList(this)).flatMap {

                buildProductsRequest(0, 200, "productGroupId,modelName,slugName,overallDisplayScore,brandId,brandName,brandSlugName,attributes," +
                        "profileImage,expertReview,expertRatings,productGroupHierarchy,brandSlugName,lastPublishedDate,reliability,ownerSatisfaction," +
                        "modelRecall,price,scoreUpdateDate,overallScoreSortIndex,similarModel",it)

            }.map {
                // A null content throws here and goes to the fallback below.
                it.content!!

            }.onErrorReturn {
                // After an error, the stream completes with one empty list, so remaining batches
                // wait for a retry.
                exceptionWasCaught = true
                writeRowToLog("Got exception during products update: ${it.message}")

                listOf()

            }.blockingSubscribe { products ->

                realm.executeTransaction {

                    // One transaction covers each batch.
                    products.forEach {

                        // Every product in this run gets the fetchDate taken at the start of
                        // checkoutProducts.
                        it.toRealmObject().apply {

                            lastFetchDate = fetchDate

                        }.run {
                            // Keeps the stored categories (with their target paths) and the saved/viewed dates
                            mergeLocalChanges(realm)
                            // copyToRealmOrUpdate overwrites the whole row that has the same
                            // primary key, so the merge has to happen before it.
                            realm.copyToRealmOrUpdate(this)
                        }

                        ++createdProducts
                        createdProductIds.add(it._id)
                    }
                }
            }
        }
        // The word is singular only when exactly one product was created.
        writeRowToLog("Created $createdProducts product${if (createdProducts == 1) "" else "s"}")
        if (createdProductIds.isNotEmpty()) writeRowToLog(createdProductIds.joinToString(",","[","]"))

        // Refreshes so finally_ and any later reader see the final state.
        realm.refresh()

    }

    // splits the ids into "_id in (...)" filters of at most 50 ids each
    private fun idsListToFiltersList(ids: List<Long>):MutableList<String> {

        // Empty input gives an empty list, so callers send no requests. For 120 ids, the slices
        // are 0–50, 50–100 and 100–120, which makes three filters.
        return mutableListOf<String>().apply {

            var row = 0

            while (row < ids.size) {
                // step is the exclusive end of the slice, capped at the list size, so the last
                // slice may hold fewer than 50 ids.
                val step = min(row + 50, ids.size)

                // When buildInRangeValue returns null, the fixed `_id eq -1` filter is added
                // instead, so each slice still gets exactly one entry.
                add(Filter.buildInRangeValue("_id", ids.subList(row, step))?.build() ?: "_id eq -1")

                // The next slice starts where this one ended, so no id is sent twice or skipped.
                row = step
            }
        }
    }
}
