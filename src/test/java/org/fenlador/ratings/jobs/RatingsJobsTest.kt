package org.fenlador.ratings.jobs

import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.StartApp
import org.fenlador.ratings.activities.AboutActivity
import org.fenlador.ratings.activities.ProductsAllAtoZActivity
import org.fenlador.ratings.fragments.LeftMenuFragment
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.retrofit.HttpStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingsJobsTest {

    /**
     * These getters look the object up in Koin on every access instead of holding one instance.
     */
    private val realm get() = GlobalContext.get().get<DatabaseRealm>()
    private val products get() = GlobalContext.get().get<ProductsRepository>()

    @Before
    fun settle() {
        StandInServer.start()
        realm.run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
    }

    /**
     * `observeForever` makes the LiveData active so that it starts loading. The observer is never
     * removed. The loop idles and checks up to 100 times with 100 ms sleeps, about 10 seconds, and
     * then returns whatever value is there, which may be null.
     */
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
        // Type 4 with a null parent fetches the top-level categories. The last emission's code
        // must be OK.
        assertEquals(HttpStatus.OK, categories.getProductCategoriesUsingCacheLoadingObservable(null, 4).blockingLast().code)
        // `use` closes the realm instance once the cache has been read.
        realm.realmRatings.use {
            assertEquals(listOf("Dishwashers", "Headphones", "Refrigerators", "Soundbars", "Televisions", "Tires", "Vacuum Cleaners", "Washing Machines"),
                    categories.getProductCategoriesFromCache(4, it).map { c -> c.productGroupName }.sorted())
        }
    }

    /** J10: the drawer's "All products A–Z" opens the A–Z screen, which lists the categories under their letters. */
    @Test
    fun drawerAllAtoZListsCategoriesByLetter() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        (about.supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationView.menu.performIdentifierAction(R.id.menu_all_a_z, 0)
        // Drains started intents until the A–Z one appears. If the recorded starts run out first,
        // `first` throws.
        val intent = generateSequence { shadowOf(about).nextStartedActivity }.first { it.component?.className == ProductsAllAtoZActivity::class.java.name }
        val list = Robolectric.buildActivity(ProductsAllAtoZActivity::class.java, intent).setup().get()
                .supportFragmentManager.findFragmentById(R.id.fragment_all_a_to_z)!!.view!!
        assertTrue(StartApp.settle { StartApp.visibleTexts(list).containsAll(listOf("D", "Dishwashers", "H", "Headphones")) })
        assertTrue(list.findViewById<View>(R.id.recycler_view)!!.getGlobalVisibleRect(Rect()))
        // The last category comes on screen when the list is scrolled to its end
        list.findViewById<RecyclerView>(R.id.recycler_view)!!.run { scrollToPosition(adapter!!.itemCount - 1) }
        assertTrue(StartApp.settle { ArrayList<View>().also { list.findViewsWithText(it, "Washing Machines", View.FIND_VIEWS_WITH_TEXT) }.any { it.getGlobalVisibleRect(Rect()) } })
    }

    /** J11: a super-category's children are fetched for the drill-down. */
    @Test
    fun drillDownLoadsChildCategories() {
        val categories = GlobalContext.get().get<CategoriesRepository>()
        // Loads the type 5 children of category 32001 and waits for the LiveData result.
        assertEquals(HttpStatus.OK, await(categories.loadProductCategoriesUsingCache(32001, 5))?.code)
        realm.realmRatings.use {
            assertEquals(listOf("French-Door Refrigerators", "Top-Freezer Refrigerators"),
                    categories.getProductCategoriesFromCache(32001, 5, it).map { c -> c.productGroupName }.sorted())
            // Each category counts the products its list shows
            categories.getProductCategoriesFromCache(5, it).toList().forEach { c -> assertEquals(c.productGroupName, c.testedProductsCount, products.getProductsFromCache(c.id, it).size) }
        }
    }
}
