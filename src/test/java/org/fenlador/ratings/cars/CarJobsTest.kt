package org.fenlador.ratings.cars

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.activities.FullScreenImageGalleryActivity
import org.fenlador.ratings.activities.cars.CarBuyingGuideDetailsActivity
import org.fenlador.ratings.activities.cars.CarBuyingGuidesActivity
import org.fenlador.ratings.activities.cars.CarTrimDetailsActivity
import org.fenlador.ratings.activities.cars.CarsHomeActivity
import org.fenlador.ratings.activities.cars.RecallTrackerContainerActivity
import org.fenlador.ratings.fragments.LeftMenuFragment
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.cars.CarModelDetailsRepository
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.repositories.cars.CarUsedModelYearRepository
import org.fenlador.ratings.repositories.cars.CarsHomeRepository
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.ui.ImageGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The car jobs (J22-J33) against the backend stand-in, through the app's repositories as Koin joins them. */
@RunWith(RobolectricTestRunner::class)
class CarJobsTest {

    private val realm get() = GlobalContext.get().get<DatabaseRealm>()

    @Before
    fun setUp() {
        StandInServer.start()
        realm.run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
    }

    private fun <T> await(data: LiveData<T>): T? {
        data.observeForever { }
        for (i in 0 until 200) {
            if (data.value != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return data.value
    }

    @Test
    fun j22carsHomeLoadsMakesAndTypes() {
        val home = GlobalContext.get().get<CarsHomeRepository>()
        assertEquals(HttpStatus.OK, await(home.loadMakesUsingCache())?.code)
        assertEquals(HttpStatus.OK, await(home.loadTypesUsingCache())?.code)
        realm.carsRealm.use { assertEquals(listOf("Arvena", "Kestrel"), home.getMakesFromCache(it).map { m -> m.makeName }) }
        realm.carsRealm.use { assertEquals(3, home.getTypesFromCache(it).size) }
    }

    @Test
    fun j23modelsByMakeSplitNewAndUsed() {
        assertEquals(HttpStatus.OK, await(GlobalContext.get().get<CarsHomeRepository>().loadMakesUsingCache())?.code)
        val models = GlobalContext.get().get<CarModelsRepository>()
        assertEquals(HttpStatus.OK, await(models.loadNewModelsForMake(11))?.code)
        assertEquals(HttpStatus.OK, await(models.loadUsedModelsForMake(11))?.code)
        realm.carsRealm.use { assertEquals(listOf("Solace", "Trailmark"), models.getNewModelsFromCache(11, it).map { m -> m.modelName }) }
    }

    @Test
    fun j25modelDetailsLoadsTheModelYear() {
        val details = GlobalContext.get().get<CarModelDetailsRepository>()
        assertEquals(HttpStatus.OK, details.loadModelYearDetails(5001).blockingFirst().code)
        realm.carsRealm.use { assertEquals(2024, details.getModelYearFromCache(5001, it)?.modelYear) }
    }

    @Test
    fun j26usedYearsThenUsedYearDetails() {
        assertEquals(HttpStatus.OK, GlobalContext.get().get<CarModelDetailsRepository>().loadUsedYears(101).blockingFirst().code)
        val used = GlobalContext.get().get<CarUsedModelYearRepository>()
        assertEquals(HttpStatus.OK, await(used.loadUsedModelYearDetails(5002))?.code)
        realm.carsRealm.use { assertEquals(2019, used.getModelYearFromCache(5002, it)?.modelYear) }
    }

    @Test
    fun j29savedCarsListTheSavedModel() {
        val details = GlobalContext.get().get<CarModelDetailsRepository>()
        assertEquals(HttpStatus.OK, details.loadModelYearDetails(5001).blockingFirst().code)
        details.markCarModelSaved(101, true)
        realm.carsRealm.use {
            assertEquals(listOf(101L), GlobalContext.get().get<CarModelsRepository>().getSavedModelsFromCache(it).map { m -> m.id })
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    private fun <A : Activity> showing(activity: A, text: String): A {
        for (i in 0 until 200) {
            if (texts(activity.window.decorView).contains(text)) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).contains(text))
        return activity
    }

    @Test
    fun drawerRecallEntryLeadsToTheRecallTracker() {
        val home = Robolectric.buildActivity(CarsHomeActivity::class.java, Screen.Cars.Home().getActivityIntent(context)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = (home.supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationViewTop.menu
        assertEquals("Recall tracker", menu.findItem(R.id.menu_recall).title.toString())
        menu.performIdentifierAction(R.id.menu_recall, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecallTrackerContainerActivity::class.java.name,
                shadowOf(home).nextStartedActivity.component?.className)
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun j27trimDetailsShowTheTrim() {
        assertEquals(HttpStatus.OK, GlobalContext.get().get<CarModelDetailsRepository>().loadModelYearDetails(5001).blockingFirst().code)
        showing(Robolectric.buildActivity(CarTrimDetailsActivity::class.java,
                Screen.Cars.TrimDetails(90001).getActivityIntent(context)).setup().get(), "SE")
    }

    @Test
    fun j30buyingGuidesOpenTheGuidePage() {
        val list = showing(Robolectric.buildActivity(CarBuyingGuidesActivity::class.java,
                Screen.Cars.BuyingGuidesList().getActivityIntent(context)).setup().get(), "Getting a car loan")
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(10, recycler.adapter!!.itemCount)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = Robolectric.buildActivity(CarBuyingGuideDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("file:///android_asset/buying_guides/loan.html",
                shadowOf(details.findViewById<WebView>(R.id.web_guide_content)).lastLoadedUrl)
    }

    @Test
    fun galleryImageTapOpensTheFullScreenGallery() {
        val home = Robolectric.buildActivity(CarsHomeActivity::class.java, Screen.Cars.Home().getActivityIntent(context)).setup().get()
        val gallery = ImageGallery(home)
        gallery.setGalleryItems(listOf(), hashMapOf("SUV" to listOf(GalleryItem().apply { imageUrl = "http://127.0.0.1:8787/img/a" })))
        gallery.galleryItemClicked(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FullScreenImageGalleryActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
