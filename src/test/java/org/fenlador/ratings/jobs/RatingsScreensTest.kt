package org.fenlador.ratings.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import io.realm.Sort
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.activities.BuyingGuideActivity
import org.fenlador.ratings.activities.CategoriesActivity
import org.fenlador.ratings.activities.CompareActivity
import org.fenlador.ratings.activities.LastViewedItemsActivity
import org.fenlador.ratings.activities.ProductDetailsActivity
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.ProductsRepository
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class RatingsScreensTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun settle() {
        StandInServer.start()
        GlobalContext.get().get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
    }

    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())

    private var shownBefore: ActivityController<*>? = null

    private fun <A : Activity> start(type: Class<A>, intent: Intent, vararg shown: String): A {
        shownBefore?.pause()?.stop()
        val activity = Robolectric.buildActivity(type, intent).setup().also { shownBefore = it }.get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val seen = texts(activity.window.decorView)
            if (shown.all { s -> seen.any { it.contains(s) } }) return activity
            Thread.sleep(100)
        }
        throw AssertionError("${shown.toList()} not in ${texts(activity.window.decorView)}")
    }

    private fun loadProducts(categoryId: Long) {
        GlobalContext.get().get<ProductsRepository>().buildProductsFetchObservable(categoryId, java.util.Date(), java.util.Date(0)).blockingLast()
    }

    /** J13: product details show the fetched product. */
    @Test
    fun productDetailsShowProduct() {
        loadProducts(33001)
        start(ProductDetailsActivity::class.java, Screen.Ratings.ProductDetails(1001).getActivityIntent(context), "FD-3600")
    }

    /** J16: a product saved from its details shows its category in Saved. */
    @Test
    fun savedProductShowsInSaved() {
        loadProducts(33001)
        val details = start(ProductDetailsActivity::class.java, Screen.Ratings.ProductDetails(1002).getActivityIntent(context), "CoolLine FD20")
        shadowOf(details).clickMenuItem(R.id.menu_save)
        start(CategoriesActivity::class.java, Screen.Common.Saved().getActivityIntent(context), "1 saved items")
    }

    /** J17: compare shows the chosen products side by side. */
    @Test
    fun compareShowsProducts() {
        loadProducts(33001)
        val sort = Pair(listOf(Product::overallDisplayScore.name), listOf(Sort.DESCENDING))
        start(CompareActivity::class.java, Screen.Ratings.Compare(sort, false, 1001, 1002).getActivityIntent(context),
                "FD-3600", "CoolLine FD20")
    }

    /** J18: a viewed product shows in Last viewed. */
    @Test
    fun viewedProductShowsInLastViewed() {
        loadProducts(33002)
        start(ProductDetailsActivity::class.java, Screen.Ratings.ProductDetails(1003).getActivityIntent(context), "TF-180")
        start(LastViewedItemsActivity::class.java, Screen.Common.LastViewed().getActivityIntent(context), "TF-180")
    }

    /** J20: the buying guide page is the configured URL filled with the category's paths. */
    @Test
    fun buyingGuideLoadsCategoryPage() {
        val categories = GlobalContext.get().get<CategoriesRepository>()
        listOf(2, 3, 4).forEach { categories.getProductCategoriesUsingCacheLoadingObservable(null, it).blockingLast() }
        val guide = Robolectric.buildActivity(BuyingGuideActivity::class.java,
                Screen.Ratings.BuyingGuide(32001).getActivityIntent(context)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val url = shadowOf(guide.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl
        assertTrue(url, url.startsWith("https://www.example.org//appliances//") && url.endsWith("/refrigerators//buying-guide"))
    }
}
