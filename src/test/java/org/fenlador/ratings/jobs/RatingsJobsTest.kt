package org.fenlador.ratings.jobs

import android.os.Looper
import androidx.lifecycle.LiveData
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.CategoriesRepository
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
            assertEquals(listOf("Dishwashers", "Headphones", "Refrigerators", "Soundbars", "Televisions", "Vacuum Cleaners", "Washing Machines"),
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
}
