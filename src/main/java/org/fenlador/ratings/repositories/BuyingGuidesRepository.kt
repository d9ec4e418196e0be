/*
 * Finds buying-guide image data for product categories. Each category is first mapped up its Realm
 * product-group hierarchy to the ancestor of type 4. That ancestor's response then comes from an
 * in-memory cache, a set of groups known to have no guide, or an API call. Successful API replies
 * fill cacheMap and replies without an image link fill listCategoriesWithoutBG, so later lookups
 * skip the network. getBGHomeItem builds the home-screen item reactively and retries once with the
 * default list, while getBGHomeItemFromCache builds the same item synchronously from the cache
 * alone.
 */
package org.fenlador.ratings.repositories

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Locale
import org.fenlador.ratings.adapters.items.BuyingGuideHomeItem
import org.fenlador.ratings.adapters.items.BuyingGuideItem
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.retrofit.RatingsApi

class BuyingGuidesRepository(private val databaseRealm: DatabaseRealm,
                             private val firebaseHelper: FirebaseHelper,
                             private val ratingsApi: RatingsApi) {
    /**
     * Keyed by the resolved group id, not the caller's category id; only OK responses are stored
     * here, and nothing removes them.
     */
    private val cacheMap = linkedMapOf<Long, BuyingGuideResponse>()
    /**
     * Group ids whose API reply had no image link; these answer NOT_FOUND without another request.
     */
    private val listCategoriesWithoutBG = mutableSetOf<Long>()

    private fun hasCacheForCategory(categoryId: Long) = cacheMap.containsKey(categoryId)

    /**
     * True when the first count group ids not known to lack a guide are all cached; an empty list
     * or a count of 0 yields true, since all on no elements is true.
     */
    fun hasCacheForCategories(list: List<Long>, count: Int) =
            list.map { getProductGroupId(it, 4) }.filter { !listCategoriesWithoutBG.contains(it) }.take(count).all {
                hasCacheForCategory(it) }

    fun getBuyingGuideForCategory(categoryId: Long): Observable<BuyingGuideResponse> {
        return getBGByCategoryId(getProductGroupId(categoryId, 4))
                .onErrorReturn {
                    it.printStackTrace()
                    LogHelper.d("buyyy", "error")
                    BuyingGuideResponse(BuyingGuideResponseStatus.ERROR, null, null) }
    }

    fun getBGByCategoryId(categoryId: Long): Observable<BuyingGuideResponse>{
        // The cache is checked before the not-found set; the elvis fallback is reached only if the
        // entry disappears between the two reads.
        return if (cacheMap[categoryId] != null) Observable.just(cacheMap[categoryId]
                ?: BuyingGuideResponse(BuyingGuideResponseStatus.ERROR, "", null))
        else if (listCategoriesWithoutBG.contains(categoryId)) Observable.just(BuyingGuideResponse(BuyingGuideResponseStatus.NOT_FOUND, "", null))
        else getBuyingGuideResponse(categoryId)
    }

    fun getBGHomeItem(ids: List<Long>,
                      count: Long,
                      isNetworkConnected: Boolean,
                      loadDefault: Boolean = false): Single<BuyingGuideHomeItem> {
        // True when ids already hold every default guide id; it is set to true when the filtered
        // result is empty, so the HAS_ERROR item carries it.
        var defaultList = ids.containsAll(HomeItemsRepository.DEFAULT_BUYING_GUIDE_LIST)
        // flatMap merges the per-id streams, so items may arrive in completion order rather than
        // ids order, and take keeps whichever count usable items arrive first.
        return Observable.fromIterable(ids).flatMap { itemId ->
            Observable.zip(getBuyingGuideForCategory(itemId),
                           Observable.just(itemId),
                           BiFunction<BuyingGuideResponse, Long, BuyingGuideItem> { buyingGuideResponse, id -> run {
                LogHelper.d("bggggg", buyingGuideResponse.categoryName)
                BuyingGuideItem(itemId,
                                buyingGuideResponse.imageLink,
                                buyingGuideResponse.categoryName ?: "",
                                buyingGuideResponse.status)
            } })
        }
                .filter { it.let { it.status == BuyingGuideResponseStatus.OK && it.imageLink != null } }
                .take(count)
                .toList()
                .flatMap {
                    LogHelper.d("bggggg", "finalList = $it")
            when {
                // The first empty result retries with the defaults and loadDefault true; if that
                // call is also empty it returns HAS_ERROR instead of recursing again.
                it.isEmpty() -> {
                    defaultList = true
                    if (loadDefault) Single.just(BuyingGuideHomeItem(it, isNetworkConnected, BuyingGuideHomeItem.STATE.HAS_ERROR, defaultList))
                    else getBGHomeItem(HomeItemsRepository.DEFAULT_BUYING_GUIDE_LIST, count, isNetworkConnected, true)
                }
                else -> Single.just(BuyingGuideHomeItem(it, isNetworkConnected, BuyingGuideHomeItem.STATE.READY, defaultList))
            }
        }
    }

    fun getBGHomeItemFromCache(ids: List<Long>,
                              count: Long,
                              isNetworkConnected: Boolean): BuyingGuideHomeItem {
        val defaultList = ids.containsAll(HomeItemsRepository.DEFAULT_BUYING_GUIDE_LIST)

        // A cache miss yields an UNKNOWN item with a null imageLink, which the filter drops, so
        // only cached OK groups survive.
        val finalList = ids.map {
            id -> getBuyingGuideItem(id, cacheMap[getProductGroupId(id, 4)])
        }.filter { it.let { it.imageLink != null } }.take(count.toInt())

        return BuyingGuideHomeItem(finalList, isNetworkConnected, BuyingGuideHomeItem.STATE.READY, defaultList)
    }

    private fun getBuyingGuideItem(id: Long, buyingGuideResponse: BuyingGuideResponse?) =
        BuyingGuideItem(id,
                        buyingGuideResponse?.imageLink,
                        buyingGuideResponse?.categoryName ?: "",
                        buyingGuideResponse?.status ?: BuyingGuideResponseStatus.UNKNOWN)

    /**
     * The template comes from remote configuration; the product group name fills [[CIA_NAME]] and
     * the category name fills [[CATEGORY_NAME]].
     */
    fun getBuyingGuideUrl(categoryName: String, productGroupName: String): String =
            firebaseHelper.configuration().buyingGuideWebUrl
                    .replace("[[CIA_NAME]]", productGroupName)
                    .replace("[[CATEGORY_NAME]]", categoryName)

    /**
     * Follows parentProductGroupId until productGroupTypeId equals type, e.g. category 12 of type
     * 5 with parent 7 of type 4 resolves to 7; returns 0 once an id is not in Realm.
     */
    private fun getProductGroupId(categoryId: Long, type: Int): Long {
        val category = getProductCategory(categoryId)
        category?.let {
            return if (category.productGroupTypeId == type)
                category.id
            else getProductGroupId(category.parentProductGroupId, type)
        }
        return 0
    }

    /**
     * Same parent walk, returning the group's name and its target path in lowercase, or null when
     * the chain breaks.
     */
    fun getProductGroupName(categoryId: Long, type: Int): Pair<String?, String?>? {
        val category = getProductCategory(categoryId) ?: return null
        return if (category.productGroupTypeId == type)
            Pair(category.productGroupName, category.targetPath?.lowercase(Locale.ROOT))
        else getProductGroupName(category.parentProductGroupId, type)

    }

    /**
     * Returns the first ProductCategory with this id, or null when Realm has none.
     */
    fun getProductCategory(categoryId: Long) = databaseRealm.realmRatings
            .where(ProductCategory::class.java)
            .equalTo("id", categoryId)
            .findFirst()

    /**
     * doOnError only observes the error; the response built there is discarded, and the error
     * still reaches onErrorReturn in getBuyingGuideForCategory.
     */
    private fun getBuyingGuideResponse(categoryId: Long) =
            ratingsApi.getBGImageById(firebaseHelper.configuration().ratingsGate,
                                      categoryId,
                                      firebaseHelper.configuration().apiKeyProductsAndroid,
                                      firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                    .doOnError { BuyingGuideResponse(BuyingGuideResponseStatus.ERROR, "", "")
                    }.map {
            run {
                LogHelper.d("bggggg","bg image link = ${it.bgImageLink}")
                when {
                    it.bgImageLink == null -> {
                        // Recording the id here makes getBGByCategoryId answer NOT_FOUND for this
                        // group without another request.
                        listCategoriesWithoutBG.add(categoryId)
                        BuyingGuideResponse(BuyingGuideResponseStatus.NOT_FOUND,
                                            it.productGroupName,
                                            null)
                    }
                    else -> {
                        val newBGResponse = BuyingGuideResponse(BuyingGuideResponseStatus.OK,
                                                                it.productGroupName,
                                                                it.bgImageLink)
                        // Cached under the group id, which is what getBGHomeItemFromCache and
                        // hasCacheForCategories look up.
                        cacheMap.put(categoryId, newBGResponse)
                        return@run newBGResponse
                    }
                }
            }
        }

    data class BuyingGuideResponse(val status: BuyingGuideResponseStatus,
                                   val categoryName: String?,
                                   val imageLink: String?)

    /**
     * UNKNOWN only comes from getBuyingGuideItem when the cache has no entry.
     */
    enum class BuyingGuideResponseStatus {UNKNOWN, OK, NOT_FOUND, ERROR}

}
