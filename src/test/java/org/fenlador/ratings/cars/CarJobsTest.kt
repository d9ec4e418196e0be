package org.fenlador.ratings.cars

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.StartApp.Companion.settle
import org.fenlador.ratings.activities.FullScreenImageGalleryActivity
import org.fenlador.ratings.activities.VideoPlayerActivity
import org.fenlador.ratings.activities.cars.CarBuyingGuideDetailsActivity
import org.fenlador.ratings.activities.cars.CarBuyingGuidesActivity
import org.fenlador.ratings.activities.cars.CarModelDetailsActivity
import org.fenlador.ratings.activities.cars.CarTrimDetailsActivity
import org.fenlador.ratings.activities.cars.CarsHomeActivity
import org.fenlador.ratings.activities.cars.RecallTrackerContainerActivity
import org.fenlador.ratings.fragments.LeftMenuFragment
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.repositories.cars.CarModelDetailsRepository
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.repositories.cars.CarUsedModelYearRepository
import org.fenlador.ratings.repositories.cars.CarsHomeRepository
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.ui.ImageGallery
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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

    private var shown: ActivityController<Activity>? = null

    /** Starts the screen of [intent] as the app would, the one shown before going to the background. */
    private fun open(intent: Intent): Activity {
        shown?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { shown = it }.get()
    }

    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row or button showing [text], once it shows. */
    private fun tap(activity: Activity, text: String) {
        var view = find(showing(activity, text).window.decorView, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** J22, J24: a type on the cars home lists the tested cars of that type; a car opens its model details. */
    @Test
    fun j24carsByTypeOpenModelDetails() {
        val home = open(Screen.Cars.Home().getActivityIntent(context))
        tap(home, "Small SUVs")
        val byType = open(shadowOf(home).nextStartedActivity)
        tap(byType, "Trailmark")
        val next = shadowOf(byType).nextStartedActivity
        assertEquals(CarModelDetailsActivity::class.java.name, next.component?.className)
        assertEquals(101L, next.getLongExtra("model_id", 0))
    }

    /** J28: the road test shows its sections and the model's videos; a video opens the player. */
    @Test
    fun j28roadTestShowsSectionsAndVideos() {
        System.setProperty("brightcove.base.url", "http://127.0.0.1:8787/video/playback/v1/accounts/")
        GlobalContext.get().get<CarModelDetailsRepository>().loadModelYearDetails(5001).blockingFirst()
        val roadTest = showing(open(Screen.Cars.RoadTest(5001).getActivityIntent(context)), "Warranty")
        roadTest.findViewById<ImageGallery>(R.id.image_gallery)!!.galleryItemClicked(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VideoPlayerActivity::class.java.name, shadowOf(roadTest).nextStartedActivity.component?.className)
    }

    /** J32: the model year's recalls row lists its recalls; a recall opens its details. */
    @Test
    fun j32recallNoticesListAndDetails() {
        GlobalContext.get().get<CarModelDetailsRepository>().loadModelYearDetails(5001).blockingFirst()
        val details = open(Screen.Cars.ModelDetails(5001, 101, "Arvena Trailmark").getActivityIntent(context))
        tap(details, "2 recalls")
        val notices = open(shadowOf(details).nextStartedActivity)
        tap(notices, "ELECTRICAL SYSTEM")
        showing(open(shadowOf(notices).nextStartedActivity), "A missing rear view raises the risk of a crash.")
    }

    /** Signs [login] in through the app, made paid by the stand-in first. */
    private fun signIn(login: String, password: String) {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        val paid = URL("http://127.0.0.1:8787/test/members/$login/paid").openConnection() as HttpURLConnection
        paid.requestMethod = "POST"
        assertEquals(200, paid.responseCode)
        GlobalContext.get().get<UserRepository>().signIn(login, password).blockingFirst()
    }

    /** J31: Build & Buy is offered signed in only; Go signs in to the car-buying site and opens its landing page. */
    @Test
    fun j31buildAndBuySignsInAndOpensTheLandingPage() {
        val signedOut = showing(open(Screen.Cars.Home().getActivityIntent(context)), "Car buying guides")
        assertFalse(texts(signedOut.window.decorView).contains("Build & Buy"))
        signIn("grace@example.org", "Hopper-1906")
        val home = open(Screen.Cars.Home().getActivityIntent(context))
        tap(home, "Build & Buy")
        val inter = open(shadowOf(home).nextStartedActivity)
        inter.findViewById<View>(R.id.button_inter_build_and_buy)!!.performClick()
        assertTrue(settle { shadowOf(inter).peekNextStartedActivity() != null })
        val web = open(shadowOf(inter).nextStartedActivity)
        assertEquals("https://shop.example/ec/bnb/", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1/").contains("BNB_SESSION="))
    }

    /** Opens the picker [spinner] and taps its option [text]. */
    private fun pick(activity: Activity, spinner: Int, text: String) {
        assertTrue(settle { activity.findViewById<View>(spinner)?.isEnabled == true })
        activity.findViewById<View>(spinner)!!.performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
                .first { texts(it) == listOf(text) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** J33: the recall tracker lists the member's cars with their recalls; a car is added by make, model and year, and removed in edit mode. */
    @Test
    fun j33recallTrackerAddsAndRemovesACar() {
        signIn("grace@example.org", "Hopper-1906")
        val tracker = open(Screen.Ratings.MainRecallTrackerContainer().getActivityIntent(context))
        settle { tracker.findViewById<View>(R.id.add_a_car_button) != null }
        tracker.findViewById<View>(R.id.add_a_car_button)!!.performClick()
        pick(tracker, R.id.make_spinner, "Arvena")
        pick(tracker, R.id.model_spinner, "Trailmark")
        pick(tracker, R.id.year_spinner, "2024")
        tracker.findViewById<View>(R.id.add_car_button)!!.performClick()
        showing(tracker, "2 Recalls")
        tracker.findViewById<View>(R.id.edit_button)!!.performClick()
        tracker.findViewById<View>(R.id.remove_icon)!!.performClick()
        assertTrue(settle { !texts(tracker.window.decorView).contains("2 Recalls") })
    }
}
