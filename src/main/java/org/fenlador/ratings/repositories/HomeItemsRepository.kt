/*
 * Builds the ordered list of home-screen sections: latest reviews, the user's saved and
 * last-viewed products, buying guides, and a best-time-to-buy section that is added only for
 * signed-in users. Most data is read synchronously from the injected repositories. Latest reviews
 * can also be refreshed through fetchLatestReviewedItem, which goes to the network only when
 * NetworkUtils.shouldFetch accepts the stored fetch date. Buying guides are read from cache when
 * one exists; otherwise the section is returned empty in a LOADING state.
 */
package org.fenlador.ratings.repositories

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.items.BaseItem
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyCategoryItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyHomeItem
import org.fenlador.ratings.adapters.items.BestTimeToBuyLoadMoreItem
import org.fenlador.ratings.adapters.items.BuyingGuideHomeItem
import org.fenlador.ratings.adapters.items.HomeSectionOrder
import org.fenlador.ratings.adapters.items.LatestReviewsHomeItem
import org.fenlador.ratings.adapters.items.ProductSeeAllItem
import org.fenlador.ratings.adapters.items.YourStuffHomeItem
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.models.realm.ratings.getThumbnailImage
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.retrofit.NetworkUtils

/**
 * Keeps no state of its own besides the injected repositories and the shared-preferences helper,
 * which stores the last latest-reviews fetch date.
 */
class HomeItemsRepository(private val savedItemsRepository: SavedItemsRepository,
                          private val lastViewedRepository: LastViewedRepository,
                          private val productsRepository: ProductsRepository,
                          private val categoriesRepository: CategoriesRepository,
                          private val carModelsRepository: CarModelsRepository,
                          private val buyingGuideRepository: BuyingGuidesRepository,
                          private val sharedPreferencesHelper: SharedPreferencesHelper ) {


    /**
     * The base order is latest reviews, your stuff, then buying guide. HomeSectionOrder must
     * return an index from 0 to 3 for the best-time section, because MutableList.add(index, …)
     * throws for any index above the current size of 3.
     */
    fun getHomeItems(isUserSignedIn: Boolean, isNetworkConnected: Boolean, maxCategoriesSize: Int, yourStuffTabIndex: Int): List<BaseItem> {

        val yourStuffItem = getYourStuffItem(yourStuffTabIndex)

        val latestReviewItem = getLatestReviewedItem()

        // hasCachedBG and getBGItemFromCache both derive their category list from
        // getLastViewedCategoriesForBG, so the cache check and the cache read use the same keys.
        val buyingGuideHomeItem = if (hasCachedBG()) {
            getBGItemFromCache(isNetworkConnected)
        } else {
            fetchBuyingGuideItem(isNetworkConnected)
            BuyingGuideHomeItem(emptyList(), isNetworkConnected, BuyingGuideHomeItem.STATE.LOADING)
        }

        val retList = mutableListOf<BaseItem>(latestReviewItem, yourStuffItem, buyingGuideHomeItem)

        if (isUserSignedIn) {
            val index = HomeSectionOrder.getSectionPosition(isUserSignedIn, BestTimeToBuyHomeItem::class.java)
            retList.add(index, getBestTimeToBuySectionItem(maxCategoriesSize))
        }

        return retList
    }

    /**
     * Each list is capped at MAX_ITEMS_COUNT, and a see-all entry for the matching tab is
     * appended. For example, 10 saved products become 7 products plus one see-all item with
     * SAVED_TAB_INDEX, while exactly 7 stay unchanged with no see-all item.
     */
    private fun getYourStuffItem(yourStuffTabIndex: Int): YourStuffHomeItem {
        val allSavedProducts = savedItemsRepository.getSavedItems()
        val allLastViewedProducts = lastViewedRepository.getLastViewedItemsForHome()

        val yourStuffSaved =
                if (allSavedProducts.size > MAX_ITEMS_COUNT) {
                    allSavedProducts.take(MAX_ITEMS_COUNT)
                            .plus(ProductSeeAllItem(R.string.cr_home_your_stuff_all_saved_products, SAVED_TAB_INDEX))
                } else {
                    allSavedProducts
                }
        val yourStuffLastViewed =
                if (allLastViewedProducts.size > MAX_ITEMS_COUNT) {
                    allLastViewedProducts.take(MAX_ITEMS_COUNT)
                            .plus(ProductSeeAllItem(R.string.cr_home_your_stuff_all_last_viewed, LAST_VIEWED_TAB_INDEX))
                } else {
                    allLastViewedProducts
                }

        return YourStuffHomeItem(yourStuffLastViewed, yourStuffSaved, yourStuffTabIndex)
    }

    private fun getLatestReviewedItem(): LatestReviewsHomeItem {
        val latestReviewedProducts = productsRepository.getLastReviewedProducts(MAX_LATEST_REVIEWED_PRODUCTS)
        val latestReviewedCarModels = carModelsRepository.getLatestReviewedCarModels(MAX_LATEST_REVIEWED_CARS)

        return createLatestReviewedItem(latestReviewedProducts, latestReviewedCarModels)
    }

    /**
     * A list that arrives empty, for example after a failed network fetch turned into emptyList,
     * is replaced with the locally stored results, so one failed source does not blank the
     * section.
     */
    private fun getLatestReviewedItem(products: List<BaseItem>, carModels: List<BaseItem>): LatestReviewsHomeItem {
        val latestReviewedProducts = if (products.isEmpty())
            productsRepository.getLastReviewedProducts(MAX_LATEST_REVIEWED_PRODUCTS)
        else products

        val latestReviewedCarModels = if (carModels.isEmpty())
            carModelsRepository.getLatestReviewedCarModels(MAX_LATEST_REVIEWED_CARS)
        else carModels

        return createLatestReviewedItem(latestReviewedProducts, latestReviewedCarModels)
    }

    /**
     * Produces items only when there are at least 2 cars and 5 products; otherwise the section's
     * list is empty. Example: cars C1, C2 and products P1 to P5 first give C1, P1 to P5, then C2
     * is inserted at index 4, giving C1, P1, P2, P3, C2, P4, P5.
     */
    private fun createLatestReviewedItem(products: List<BaseItem>,
                                         carModels: List<BaseItem> = carModelsRepository.getLatestReviewedCarModels(MAX_LATEST_REVIEWED_CARS)): LatestReviewsHomeItem {
        val latestReviewedItems = ArrayList<BaseItem>()
        // First car leads the list, the second one is placed among the products
        if (carModels.size >= MAX_LATEST_REVIEWED_CARS && products.size >= MAX_LATEST_REVIEWED_PRODUCTS) {
            latestReviewedItems.add(carModels[0])
            latestReviewedItems.addAll(products)
            latestReviewedItems.add(LATEST_REVIEWED_LAST_CAR_POSITION, carModels[1])
        }

        return LatestReviewsHomeItem(latestReviewedItems)
    }

    /**
     * Errors on either stream are swallowed into empty lists, so zip still emits once. The DB
     * fallback then fills the empty side, and firstOrError takes that single combined result.
     */
    fun fetchLatestReviewedItem(): Single<LatestReviewsHomeItem> {
        val result = if (NetworkUtils.shouldFetch(sharedPreferencesHelper.lastReviewedFetchDate)) {
            // This local is captured by both error handlers and read in doOnNext after zip emits.
            // The fetch date is stamped only when neither request failed, so a partial failure
            // lets the next call retry.
            var fetchFailed = false
            val latestProducts = fetchLatestReviewedProducts().doOnError { fetchFailed = true }.onErrorReturn { emptyList() }
            val latestCars = fetchLatestReviewedCarModels().doOnError { fetchFailed = true }.onErrorReturn { emptyList() }

            Observable.zip(latestProducts, latestCars, BiFunction { products: List<BaseItem>, cars: List<BaseItem> -> getLatestReviewedItem(products, cars.take(MAX_LATEST_REVIEWED_CARS.toInt())) })
                    .doOnNext { if (!fetchFailed) sharedPreferencesHelper.lastReviewedFetchDate = NetworkUtils.getNowTime() }
                    .firstOrError()
        } else {
            // Inside the refresh interval, the item is built entirely from locally stored data.
            Single.just(getLatestReviewedItem())
        }

        return result
    }

    private fun fetchLatestReviewedProducts(): Observable<List<BaseItem>> {
        // Asks the products repository for up to MAX_LATEST_REVIEWED_PRODUCTS items, passing
        // MAX_FETCHED_ITEMS as the second argument.
        return productsRepository.fetchRecentlyScoreUpdatedProducts(MAX_LATEST_REVIEWED_PRODUCTS, MAX_FETCHED_ITEMS.toInt())
    }

    private fun fetchLatestReviewedCarModels(): Observable<List<BaseItem>> {
        // The car request is converted to an Observable so it can be zipped with the product
        // stream in fetchLatestReviewedItem.
        return carModelsRepository.fetchRecentlyUpdatedCarModels(MAX_FETCHED_ITEMS)
                .toObservable()
    }

    /**
     * When the user has viewed no categories, the fixed DEFAULT_BUYING_GUIDE_LIST ids are used
     * instead, so the buying-guide lookup never gets an empty category list.
     */
    private fun getLastViewedCategoriesForBG(): List<Long> {
        val lastViewed = lastViewedRepository.getCategoriesSortedByLastViewedDate()
        return if (lastViewed.isEmpty()) DEFAULT_BUYING_GUIDE_LIST else lastViewed
    }

    /**
     * Work runs on the io scheduler and results are delivered on the Android main thread, so
     * subscribers can update views directly.
     */
    fun fetchBuyingGuideItem(isNetworkConnected: Boolean): Single<BuyingGuideHomeItem> {
        val lastViewed = getLastViewedCategoriesForBG()
        return buyingGuideRepository.getBGHomeItem(lastViewed, BUYING_GUIDE_ITEMS_COUNT.toLong(), isNetworkConnected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Synchronous counterpart of fetchBuyingGuideItem, using the same category list, count and
     * connectivity flag.
     */
    fun getBGItemFromCache(isNetworkConnected: Boolean): BuyingGuideHomeItem {
        val lastViewed = getLastViewedCategoriesForBG()
        return buyingGuideRepository.getBGHomeItemFromCache(lastViewed, BUYING_GUIDE_ITEMS_COUNT.toLong(), isNetworkConnected)
    }

    fun hasCachedBG(): Boolean {
        val lastViewed = getLastViewedCategoriesForBG()
        return buyingGuideRepository.hasCacheForCategories(lastViewed, BUYING_GUIDE_ITEMS_COUNT)
    }

    /**
     * Calendar.MONTH is zero-based, so January is queried as 1. With 15 categories and a limit of
     * 10, the section holds 10 category items plus a load-more item for 5, and the total passed on
     * is 15.
     */
    fun getBestTimeToBuySectionItem(maxCategoriesSize: Int): BestTimeToBuyHomeItem {
        val currentCalendarMonth = Calendar.getInstance().run { get(Calendar.MONTH) }
        // Calendar months are zero-based
        val bestTimeToBuyCategoriesList =
                categoriesRepository.getBestTimeToBuyCategoriesFromDB(currentCalendarMonth + 1) { getBestTimeToBuyCategoryItem(it) }
        val categories = ArrayList<BaseItem>()

        if (bestTimeToBuyCategoriesList.size > maxCategoriesSize) {
            categories.addAll(bestTimeToBuyCategoriesList.take(maxCategoriesSize))
            categories.add(BestTimeToBuyLoadMoreItem(bestTimeToBuyCategoriesList.size - categories.size))
        } else {
            categories.addAll(bestTimeToBuyCategoriesList)
        }

        return BestTimeToBuyHomeItem(categories, bestTimeToBuyCategoriesList.size)
    }

    private fun getBestTimeToBuyCategoryItem(category: ProductCategory): BestTimeToBuyCategoryItem {
        val categoryId = category.id
        val groupName = category.productGroupName
        // The thumbnail link is built for width 115; a category without a thumbnail gets an empty
        // URL instead of null.
        val imageUrl = category.getThumbnailImage()?.buildLinkForWidth(115) ?: ""

        return BestTimeToBuyCategoryItem(categoryId, groupName, imageUrl)
    }

    fun getProductSuperCategoryName(categoryId: Long): String? = categoriesRepository.getProductSuperCategoryName(categoryId)

    fun getProduct(productId: Long): Product? = productsRepository.getProduct(productId)

    companion object {
        private const val MAX_ITEMS_COUNT = 7
        // Index 4 in the merged latest-reviews list is where the second car is inserted.
        private const val LATEST_REVIEWED_LAST_CAR_POSITION = 4
        private const val MAX_FETCHED_ITEMS = 25L
        private const val MAX_LATEST_REVIEWED_PRODUCTS = 5L
        private const val MAX_LATEST_REVIEWED_CARS = 2L
        // Fallback category ids for buying guides when the last-viewed list is empty.
        val DEFAULT_BUYING_GUIDE_LIST = listOf<Long>(28705, 28700, 28739)
        const val BUYING_GUIDE_ITEMS_COUNT = 3
        const val BEST_TIME_TO_BUY_STEP = 10
        // These tab indices travel inside ProductSeeAllItem, so each see-all entry points at its
        // own tab.
        const val LAST_VIEWED_TAB_INDEX = 0
        const val SAVED_TAB_INDEX = 1
    }
}
