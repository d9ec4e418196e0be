package org.fenlador.ratings.jobs

import android.os.Looper
import androidx.lifecycle.LiveData
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.BrandsRepository
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.repositories.VideosRepository
import org.fenlador.ratings.retrofit.HttpStatus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingsJobsTest {

    private val realm get() = GlobalContext.get().get<DatabaseRealm>()

    @Before
    fun settle() {
        StandInServer.start()
        realm.run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
    }

    private fun <T> await(data: LiveData<T>): T? {
        data.observeForever { }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { return it }
            Thread.sleep(100)
        }
        return data.value
    }

    /** J10: the A-Z list's categories (type 4) come from the backend into the ratings realm. */
    @Test
    fun browseAllCategoriesLoadsSuperCategories() {
        val categories = GlobalContext.get().get<CategoriesRepository>()
        assertEquals(HttpStatus.OK, categories.getProductCategoriesUsingCacheLoadingObservable(null, 4).blockingLast().code)
        realm.realmRatings.use {
            assertEquals(listOf("Dishwashers", "Headphones", "Refrigerators", "Soundbars", "Televisions", "Tires", "Vacuum Cleaners", "Washing Machines"),
                    categories.getProductCategoriesFromCache(4, it).map { c -> c.productGroupName }.sorted())
        }
    }

    /** J11: a super-category's children are fetched for the drill-down. */
    @Test
    fun drillDownLoadsChildCategories() {
        val categories = GlobalContext.get().get<CategoriesRepository>()
        assertEquals(HttpStatus.OK, await(categories.loadProductCategoriesUsingCache(32001, 5))?.code)
        realm.realmRatings.use {
            assertEquals(listOf("French-Door Refrigerators", "Top-Freezer Refrigerators"),
                    categories.getProductCategoriesFromCache(32001, 5, it).map { c -> c.productGroupName }.sorted())
        }
    }

    /** J12: a category's products are fetched and listed. */
    @Test
    fun productListLoadsCategoryProducts() {
        val products = GlobalContext.get().get<ProductsRepository>()
        assertEquals(HttpStatus.OK, await(products.loadProductsUsingCache(33001))?.code)
        realm.realmRatings.use {
            assertEquals(listOf("CoolLine FD20", "FD-3600"), products.getProductsFromCache(33001, it).map { p -> p.modelName }.sorted())
        }
    }

    /** J19: the brands list is fetched. */
    @Test
    fun brandsLoad() {
        val brands = GlobalContext.get().get<BrandsRepository>()
        assertEquals(HttpStatus.OK, await(brands.getBrandsWithCache())?.code)
        assertEquals(listOf("Brightwave", "Halden", "Norvik", "Quillo"), brands.getBrandsFromCache().map { it.brandName }.sorted())
    }

    /** J21: a category's videos come from the video service, filtered by the category's hub tags. */
    @Test
    fun categoryVideosLoad() {
        System.setProperty("brightcove.base.url", "http://127.0.0.1:8787/video/playback/v1/accounts/")
        val categories = GlobalContext.get().get<CategoriesRepository>()
        categories.getProductCategoriesUsingCacheLoadingObservable(null, 4).blockingLast()
        val category = realm.realmRatings.use { it.copyFromRealm(categories.getProductCategory(32001, it)!!) }
        val firebase = GlobalContext.get().get<FirebaseHelper>()
        repeat(100) { if (firebase.hubTags.categories.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        val videos = await(GlobalContext.get().get<VideosRepository>().getVideosForCategory(category))
        assertEquals(listOf("Refrigerator buying guide"), videos?.map { it.name })
    }
}
