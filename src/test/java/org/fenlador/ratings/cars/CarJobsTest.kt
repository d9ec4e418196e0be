package org.fenlador.ratings.cars

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.StartApp.Companion.withInternet
import org.fenlador.ratings.StartApp.Companion.settle
import org.fenlador.ratings.StartApp.Companion.touch
import org.fenlador.ratings.StartApp.Companion.visibleTexts
import org.fenlador.ratings.activities.FullScreenImageGalleryActivity
import org.fenlador.ratings.activities.VideoPlayerActivity
import org.fenlador.ratings.activities.cars.CarBuyingGuideDetailsActivity
import org.fenlador.ratings.activities.cars.CarBuyingGuidesActivity
import org.fenlador.ratings.activities.cars.CarModelDetailsActivity
import org.fenlador.ratings.activities.cars.CarTrimDetailsActivity
import org.fenlador.ratings.activities.cars.CarsHomeActivity
import org.fenlador.ratings.activities.cars.RecallTrackerContainerActivity
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.CarItem
import org.fenlador.ratings.adapters.viewholders.ProductHomeViewHolder
import org.fenlador.ratings.databinding.ListItemHomeProductBinding
import org.fenlador.ratings.fragments.LeftMenuFragment
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.SavedItemsRepository
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.repositories.cars.CarModelDetailsRepository
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.ui.CarReliabilitySatisfactionProgress
import org.fenlador.ratings.ui.ImageGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** The car jobs (J22-J33) against the backend stand-in, through the screens the user opens. */
@RunWith(RobolectricTestRunner::class)
class CarJobsTest {

    /**
     * Resolved from Koin on every access rather than cached, so each use sees the instance the
     * global container holds at that moment.
     */
    private val realm get() = GlobalContext.get().get<DatabaseRealm>()

    @Before
    fun setUp() {
        // Runs before each test; every screen and repository below reads from this server.
        StandInServer.start()
        // concatMap starts settleConfig only after settleDatabase emits, and blockingLast holds
        // the test thread until the config chain completes, so no test starts on a half-filled
        // realm.
        realm.run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
    }

    /** J22: the cars home lists the car types, and the makes once switched to them. */
    @Test
    fun j22carsHomeListsTypesAndMakes() {
        // Waiting for a type name proves the list of types has loaded before the switch is
        // touched.
        val home = showing(open(Screen.Cars.Home().getActivityIntent(context)), "Pickup Trucks")
        // getGlobalVisibleRect returns true only when some part of the view is on screen, so this
        // asserts the switch is actually visible.
        assertTrue(home.findViewById<CompoundButton>(R.id.switch_cars_list)!!.getGlobalVisibleRect(Rect()))
        // Checking the switch moves the list from types to makes; the next wait is for a make
        // name.
        home.findViewById<CompoundButton>(R.id.switch_cars_list)!!.isChecked = true
        showing(home, "Kestrel")
        // The two tab labels must differ in colour, so that exactly one of them is styled as
        // selected.
        assertTrue(listOf(R.id.text_tab_by_brand, R.id.text_tab_by_type).map { home.findViewById<TextView>(it)!!.currentTextColor }.distinct().size == 2)
        // shown is the home's controller here; after recreate, the switch comes back unchecked and
        // the types list shows again, so the choice does not survive recreation.
        assertFalse(showing(shown!!.recreate().get(), "Pickup Trucks").findViewById<CompoundButton>(R.id.switch_cars_list)!!.isChecked)
    }

    /** J23: a make's models, on the New tab and (the older model year) on the Used tab. */
    @Test
    fun j23modelsByMakeListTheModels() {
        showing(open(Screen.Cars.Home().getActivityIntent(context)), "Pickup Trucks")
        // Opened after the home so that the models screen starts with the home already paused
        // behind it.
        val models = open(Screen.Cars.ModelsByMake(11, "Arvena").getActivityIntent(context))
        // The inner wait is for the model row and the outer one for the make-and-model title, so
        // both parts of the screen must render.
        showing(showing(models, "Trailmark"), "Arvena Trailmark")
        val since = Date() // a make opened while another make's fetch runs gets its own fetch
        // run returns its last call's value, so kestrel is the second make's result; settle waits
        // until that value is set, by which time the first fetch must also have written its dates.
        GlobalContext.get().get<CarModelsRepository>().run { loadNewModelsForMake(11); loadNewModelsForMake(12) }.let { kestrel -> settle { kestrel.value != null } }
        // The lastFetchDate of model 201 must be at or after since; a fetch dropped while the
        // second make loaded would leave an older or missing date, and !! fails on a missing one.
        assertFalse(realm.carsRealm.use { it.where(CarModel::class.java).equalTo("id", 201L).findFirst()!!.lastFetchDate!!.before(since) })
    }

    /** J25, J29: model details show the model year; saved from there, the model shows in Saved cars, signed in without a sign-in lock. */
    @Test
    fun j25modelDetailsShowTheModelYearAndSaveIt() {
        val details = showing(open(Screen.Cars.ModelDetails(5001, 101, "Arvena Trailmark").getActivityIntent(context)),
                "2024 Arvena Trailmark")
        // The name's bottom edge must not pass the MSRP line's top edge, so the two texts cannot
        // overlap.
        assertTrue(details.findViewById<View>(R.id.text_model_details_name)!!.bottom <= details.findViewById<View>(R.id.text_model_details_msrp)!!.top)
        // Saving is tapped while signed out; the later check shows the saved model still appears
        // once the account signs in.
        shadowOf(details).clickMenuItem(R.id.menu_save)
        signIn("grace@example.org", "Hopper-1906")
        val saved = showing(open(Screen.Cars.SavedModels().getActivityIntent(context)), "Trailmark")
        // A signed-in paid account must not see the sign-in lock text anywhere in the saved
        // screen.
        assertFalse(visibleTexts(saved.window.decorView).contains("Sign in to see all ratings"))
        assertTrue(saved.findViewById<ImageView>(R.id.image_green_choice)!!.run { isShown && drawable != null && width > 0 })
        // A standalone row with a no-op click listener, so bindData can be exercised outside any
        // list.
        val row = ProductHomeViewHolder(ListItemHomeProductBinding.inflate(LayoutInflater.from(saved)), object : UniversalItemClickListener<BaseProductItem> { override fun itemClicked(item: BaseProductItem, position: Int) {} })
        GlobalContext.get().get<SavedItemsRepository>().getSavedItems().filterIsInstance<CarItem>().first().run { bindData(row); copy(testedStateId = 1).bindData(row) } // a tested car's row reused for one not tested
        // The circle must be hidden after the second bind, so bindData has to reset the score's
        // visibility rather than only set it for tested cars.
        assertFalse(row.binding.circleOverallScore.visibility == View.VISIBLE)
    }

    /** J26: the Used tab lists the older model years; one opens its used-year details. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the row heights a device's fonts give
    fun j26usedYearsThenUsedYearDetails() {
        // The trailing 1 is the only difference from the other ModelDetails screens opened in this
        // class.
        val details = open(Screen.Cars.ModelDetails(5001, 101, "Arvena Trailmark", 1).getActivityIntent(context))
        tap(details, "2019")
        // Signed out, the used year's MPG value stays hidden.
        assertFalse(showing(open(shadowOf(details).nextStartedActivity), "2019 Arvena Trailmark").findViewById<View>(R.id.text_mpg_value)!!.isShown)
        signIn("grace@example.org", "Hopper-1906")
        // details was paused and stopped by open, but tap still drives its views directly, so the
        // same row is tapped again once signed in.
        tap(details, "2019")
        // Signed in, the owner reviews section shows, with its title icon placed above the
        // reliability icon.
        assertTrue(showing(open(shadowOf(details).nextStartedActivity), "Owner reviews").run { findViewById<View>(R.id.image_reviews_title_icon)!!.bottom <= findViewById<View>(R.id.image_reviews_reliability_icon)!!.top })
    }

    /**
     * Collects the text of every TextView depth-first in child order, hidden ones included,
     * because it never checks visibility.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * Returns the same activity, so calls can nest or chain.
     */
    private fun <A : Activity> showing(activity: A, text: String): A {
        // Up to 200 rounds with 50 ms sleeps gives background work about ten seconds plus idle
        // time to deliver.
        for (i in 0 until 200) {
            if (texts(activity.window.decorView).contains(text)) break
            // Idling runs whatever the main looper has queued, such as results posted back from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // On failure the message lists every text found, to show what the screen held instead.
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).contains(text))
        return activity
    }

    @Test
    fun drawerRecallEntryLeadsToTheRecallTracker() {
        // Built directly rather than through open, so closeScreens neither stops nor destroys this
        // screen.
        val home = Robolectric.buildActivity(CarsHomeActivity::class.java, Screen.Cars.Home().getActivityIntent(context)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The drawer menu is reached through the left menu fragment's binding, since the test
        // checks the item without opening the drawer.
        val menu = (home.supportFragmentManager.findFragmentById(R.id.left_menu_fragment) as LeftMenuFragment)
                .binding!!.navigationViewTop.menu
        assertEquals("Recall tracker", menu.findItem(R.id.menu_recall).title.toString())
        // performIdentifierAction runs the item's action as if it had been selected; flag 0 asks
        // for no extra behaviour.
        menu.performIdentifierAction(R.id.menu_recall, 0)
        // Idling lets the click's startActivity be recorded before the intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecallTrackerContainerActivity::class.java.name,
                shadowOf(home).nextStartedActivity.component?.className)
    }

    /**
     * Screens are started from the application context, so their intents must stand alone.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text bounds, as a device measures them
    fun j27trimDetailsShowTheTrim() {
        assertEquals(HttpStatus.OK, GlobalContext.get().get<CarModelDetailsRepository>().loadModelYearDetails(5001).blockingFirst().code)
        val trim = showing(Robolectric.buildActivity(CarTrimDetailsActivity::class.java,
                Screen.Cars.TrimDetails(90001).getActivityIntent(context)).setup().get(), "SE")
        showing(trim, "Road test") // the report card's road-test bar has its name
        assertTrue(trim.findViewById<View>(R.id.scroll_content)!!.height > 0)
        // touch sends real touch events, and idling lets the tooltip dialog appear.
        touch(trim.findViewById(R.id.info_clickable_area)!!); shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().run { touch(findViewById<View>(R.id.button_tooltip_ok)!!); shadowOf(Looper.getMainLooper()).idle(); assertFalse("Close dismisses the Green Choice tooltip", isShowing) }
        // Within the same parent, the bar must start at or below the bottom of the rating name.
        assertTrue(trim.findViewById<View>(R.id.reliability_satisfaction_progress)!!.let { it.top >= (it.parent as View).findViewById<View>(R.id.text_rating_name)!!.bottom })
        // measure(0, 0) is an UNSPECIFIED spec in both directions; forceLayout stops the cached
        // size being reused for the same spec, and the title with descenders in Reliability must
        // measure taller than the one without them in Road test.
        trim.findViewById<CarReliabilitySatisfactionProgress>(R.id.reliability_satisfaction_progress)!!.run { setTitleText("Road test"); measure(0, 0); val flat = measuredHeight; setTitleText("Reliability"); forceLayout(); measure(0, 0); assertTrue("room for descenders", measuredHeight > flat) }
        // The full lifecycle, from setup through stop to destroy, must run without throwing for a
        // trim that has no data.
        Robolectric.buildActivity(CarTrimDetailsActivity::class.java, Screen.Cars.TrimDetails(999999).getActivityIntent(context)).setup().stop().destroy() // a trim that is not stored closes without a crash
    }

    @Test
    fun j30buyingGuidesOpenTheGuidePage() {
        val list = showing(Robolectric.buildActivity(CarBuyingGuidesActivity::class.java,
                Screen.Cars.BuyingGuidesList().getActivityIntent(context)).setup().get(), "Getting a car loan")
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(10, recycler.adapter!!.itemCount)
        assertTrue(recycler.findViewHolderForAdapterPosition(0)!!.itemView.run { findViewById<View>(R.id.text_title_guide)!!.bottom <= findViewById<View>(R.id.text_short_guide)!!.top })
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The details screen is built from the exact intent the list recorded, extras included.
        val details = Robolectric.buildActivity(CarBuyingGuideDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val page = shadowOf(details.findViewById<WebView>(R.id.web_guide_content)).lastLoadedUrl
        assertEquals("file:///android_asset/buying_guides/loan.html", page)
        assertTrue(details.findViewById<ViewGroup>(R.id.scroll_content)!!.run { height > 0 && findViewById<View>(R.id.web_guide_content) != null })
        // Removing the prefix leaves buying_guides/loan.html, which is opened through the asset
        // manager to show the loaded page exists and is the right guide.
        assertTrue(details.assets.open(page.removePrefix("file:///android_asset/")).reader().readText().contains("<h1>Getting a car loan</h1>"))
    }

    @Test
    fun galleryImageTapOpensTheFullScreenGallery() {
        val home = Robolectric.buildActivity(CarsHomeActivity::class.java, Screen.Cars.Home().getActivityIntent(context)).setup().get()
        val gallery = ImageGallery(home)
        // An empty first list and one category holding one image, so index 0 can only be that
        // image.
        gallery.setGalleryItems(listOf(), hashMapOf("SUV" to listOf(GalleryItem().apply { imageUrl = "http://127.0.0.1:8787/img/a" })))
        gallery.galleryItemClicked(0)
        shadowOf(Looper.getMainLooper()).idle()
        // peekNextStartedActivity leaves the intent queued for the next assertion; the image's
        // visible rectangle must equal the whole window.
        Robolectric.buildActivity(FullScreenImageGalleryActivity::class.java, shadowOf(home).peekNextStartedActivity()).setup().get().run { shadowOf(Looper.getMainLooper()).idle(); assertEquals(Rect(0, 0, window.decorView.width, window.decorView.height), Rect().also { findViewById<View>(R.id.image_carousel_item)!!.getGlobalVisibleRect(it) }) } // the photo fills the screen, the toolbar over it
        // This call consumes the intent that was peeked above.
        assertEquals(FullScreenImageGalleryActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    /**
     * Controller of the screen currently in front, paused and stopped before another opens.
     */
    private var shown: ActivityController<Activity>? = null
    /**
     * Every screen opened through open, kept so each one is destroyed after the test.
     */
    private val opened = mutableListOf<ActivityController<Activity>>()

    /** Leaves the screens the test opened, so they close their realms as they would in the app. */
    @After
    fun closeScreens() {
        // Clears the paid flag that signIn set, so the next test starts from an unpaid account.
        StandInServer.setPaid("grace@example.org", false)
        shown?.pause()?.stop()
        // Destroys every recorded screen in the order it was opened, closing the realms each one
        // holds.
        opened.forEach { it.destroy() }
    }

    /** Starts the screen of [intent] as the app would, the one shown before going to the background. */
    private fun open(intent: Intent): Activity {
        // The previous screen is paused and stopped before the next one is built, matching the
        // lifecycle order a real switch of screens gives.
        shown?.pause()?.stop()
        // Class.forName yields an untyped class, and the intent must name an explicit component or
        // !! throws.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { shown = it; opened.add(it) }.get()
    }

    /**
     * Unlike texts, it stops at the first TextView whose text matches exactly, searching
     * depth-first.
     */
    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row or button showing [text], once it shows. */
    private fun tap(activity: Activity, text: String) {
        // showing waits first, so the search runs only once the text is on screen.
        var view = find(showing(activity, text).window.decorView, text)
        // The label itself often has no listener, so the search climbs to the nearest ancestor row
        // or button that has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // Fails with a null error if no ancestor is clickable.
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** J24: a type on the cars home lists the tested cars of that type; a car opens its model details. */
    @Test
    fun j24carsByTypeOpenModelDetails() {
        val home = open(Screen.Cars.Home().getActivityIntent(context))
        tap(home, "Small SUVs")
        // Opens whatever screen the tap recorded, consuming that intent.
        val byType = open(shadowOf(home).nextStartedActivity)
        tap(byType, "Trailmark")
        val next = shadowOf(byType).nextStartedActivity
        assertEquals(CarModelDetailsActivity::class.java.name, next.component?.className)
        showing(open(next), "2024 Arvena Trailmark")
    }

    /** J28: the road test shows its sections and the model's videos; a video opens the player. */
    @Test
    fun j28roadTestShowsSectionsAndVideos() {
        // Set before the screen opens, so video lookups go to the local server.
        System.setProperty("brightcove.base.url", "http://127.0.0.1:8787/video/playback/v1/accounts/")
        // Preloads the model year the road test screen reads.
        GlobalContext.get().get<CarModelDetailsRepository>().loadModelYearDetails(5001).blockingFirst()
        val roadTest = showing(open(Screen.Cars.RoadTest(5001).getActivityIntent(context)), "Warranty")
        val warranty = find(roadTest.findViewById(R.id.scroll_content)!!, "Warranty")
        assertTrue(warranty != null)
        warranty!!.performClick(); shadowOf(Looper.getMainLooper()).idle()
        // Walks from the header up through its parents to the first one whose subtree holds the
        // section body; that body must show after the header tap and hide after a tap on the body.
        generateSequence(warranty) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.text_html_content) }.run { assertTrue(isShown); performClick(); shadowOf(Looper.getMainLooper()).idle(); assertFalse("a tap on the open section closes it", isShown) }
        // The expand arrow's on-screen bounds must lie inside the header's bounds.
        assertTrue(warranty.let { listOf(it, generateSequence(it) { v -> v.parent as? View }.firstNotNullOf { v -> v.findViewById<View>(R.id.image_expand_icon) }) }.map { Rect().apply { it.getGlobalVisibleRect(this) } }.let { (header, arrow) -> header.contains(arrow) })
        // The play icon must sit inside the video picture.
        assertTrue(listOf(R.id.image_carousel_item, R.id.image_icon_play).map { Rect().apply { roadTest.findViewById<View>(it)!!.getGlobalVisibleRect(this) } }.let { (picture, play) -> picture.contains(play) })
        // Index 0 is a video item, so the tap must start the player rather than the image gallery.
        roadTest.findViewById<ImageGallery>(R.id.image_gallery)!!.galleryItemClicked(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VideoPlayerActivity::class.java.name, shadowOf(roadTest).nextStartedActivity.component?.className)
    }

    /** J32: the model year's recalls row lists its recalls; a recall opens its details. */
    @Test
    fun j32recallNoticesListAndDetails() {
        val details = open(Screen.Cars.ModelDetails(5001, 101, "Arvena Trailmark").getActivityIntent(context))
        tap(details, "2 recalls")
        val notices = open(shadowOf(details).nextStartedActivity)
        touch(find(showing(notices, "Recall tracker").window.decorView, "Recall tracker")!!)
        // Top in window plus height must equal the window height; for example, a top of 300 and a
        // height of 1620 in a 1920 window end exactly at its foot.
        assertEquals(notices.window.decorView.height, notices.findViewById<View>(R.id.frame_fragment_container)!!.run { IntArray(2).also { getLocationInWindow(it) }[1] + height }) // the list ends at the window's foot, so its last notice scrolls into view
        showing(notices, "Recall tracker not yet implemented")
        tap(notices, "ELECTRICAL SYSTEM")
        showing(open(shadowOf(notices).nextStartedActivity), "A missing rear view raises the risk of a crash.")
    }

    /** Signs [login] in through the app, made paid by the stand-in first. */
    private fun signIn(login: String, password: String) {
        // Gives the device a fixed Android ID before signing in.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        // Marked paid before the sign-in call, so the session starts with paid access.
        StandInServer.setPaid(login, true)
        // blockingFirst waits for the first sign-in result, so later screens open already signed
        // in.
        GlobalContext.get().get<UserRepository>().signIn(login, password).blockingFirst()
    }

    /** J31: Build & Buy is offered signed in only; Go signs in to the car-buying site and opens its landing page. */
    @Test
    fun j31buildAndBuySignsInAndOpensTheLandingPage() {
        // Waiting for a known row first means the absence check below runs on a rendered screen,
        // not an empty one.
        val signedOut = showing(open(Screen.Cars.Home().getActivityIntent(context)), "Car buying guides")
        assertFalse(texts(signedOut.window.decorView).contains("Build & Buy"))
        signIn("grace@example.org", "Hopper-1906")
        val home = open(Screen.Cars.Home().getActivityIntent(context))
        tap(home, "Build & Buy")
        val inter = open(shadowOf(home).nextStartedActivity)
        // Connectivity is turned on only for the Go step.
        withInternet()
        val go = inter.findViewById<TextView>(R.id.button_inter_build_and_buy)!!
        assertEquals("Go", go.text.toString())
        go.performClick()
        // peek does not consume, so the recorded intent is still there for the next line.
        assertTrue(settle { shadowOf(inter).peekNextStartedActivity() != null })
        val web = open(shadowOf(inter).nextStartedActivity)
        // The web screen must load the landing page from the remote config.
        assertEquals(GlobalContext.get().get<FirebaseHelper>().configuration().buildAndBuyLandingPage, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1/").contains("BNB_SESSION="))
    }

    /** Opens the picker [spinner] and taps its option [text]. */
    private fun pick(activity: Activity, spinner: Int, text: String) {
        // Each picker is called in turn, so this waits until the current one is enabled before
        // tapping it.
        assertTrue(settle { activity.findViewById<View>(spinner)?.isEnabled == true })
        activity.findViewById<View>(spinner)!!.performClick()
        // The open picker's options live in the latest popup window's list.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
                .first { texts(it) == listOf(text) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** J33: the recall tracker lists the member's cars with their recalls; a car is added by make, model and year, and removed in edit mode. */
    @Test
    fun j33recallTrackerAddsAndRemovesACar() {
        val signedOut = open(Screen.Ratings.MainRecallTrackerContainer().getActivityIntent(context))
        // Signed out, the tracker offers sign-in and hides the edit control.
        assertTrue(settle { signedOut.findViewById<View>(R.id.sign_in_button)!!.isShown && !signedOut.findViewById<View>(R.id.edit_button)!!.isShown })
        signIn("grace@example.org", "Hopper-1906")
        val tracker = open(Screen.Ratings.MainRecallTrackerContainer().getActivityIntent(context))
        // Only waits; if the button never appears, the lines below fail instead.
        settle { tracker.findViewById<View>(R.id.add_a_car_button) != null }
        assertFalse(tracker.findViewById<View>(R.id.done_button)!!.isShown)
        assertTrue(tracker.findViewById<View>(R.id.plus)!!.background != null)
        touch(tracker.findViewById(R.id.plus)!!) // a finger on the "+" opens the add form
        showing(tracker, "Choose a make")
        pick(tracker, R.id.make_spinner, "Arvena")
        pick(tracker, R.id.model_spinner, "Trailmark")
        pick(tracker, R.id.year_spinner, "2024")
        tracker.findViewById<View>(R.id.add_car_button)!!.performClick()
        // After the car is added, its row must show its recall count.
        showing(tracker, "2 Recalls")
        // Outside edit mode the remove control stays hidden.
        assertFalse(tracker.findViewById<View>(R.id.remove_icon)!!.isShown)
        tracker.findViewById<View>(R.id.edit_button)!!.performClick()
        // In edit mode the remove icon must have height and its centre must fall within the car
        // name's vertical span.
        assertTrue(settle { listOf(R.id.car_name_text_view, R.id.remove_icon).map { Rect().apply { tracker.findViewById<View>(it)!!.getGlobalVisibleRect(this) } }.let { (name, remove) -> remove.height() > 0 && remove.centerY() in name.top..name.bottom } })
        tracker.findViewById<View>(R.id.remove_icon)!!.performClick()
        // Removing the only car must clear its recall row.
        assertTrue(settle { !texts(tracker.window.decorView).contains("2 Recalls") })
    }
}
