package org.fenlador.ratings.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Looper
import android.net.Uri
import android.provider.Settings
import android.webkit.CookieManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.StartApp
import org.fenlador.ratings.StartApp.Companion.settle
import org.fenlador.ratings.StartApp.Companion.touch
import org.fenlador.ratings.StartApp.Companion.withInternet
import org.fenlador.ratings.activities.AskCRInterActivity
import org.fenlador.ratings.activities.AskCRWebViewActivity
import org.fenlador.ratings.activities.PriceAndShopActivity
import org.fenlador.ratings.activities.RatingDescriptionActivity
import org.fenlador.ratings.activities.SearchResultsActivity
import org.fenlador.ratings.activities.SearchSuggestionsActivity
import org.fenlador.ratings.activities.ZoomImageActivity
import org.fenlador.ratings.activities.core.LinksHandlerActivity
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.ui.AskCRUrlClickableSpan
import org.fenlador.ratings.ui.CircleOverallScoreView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.fenlador.ratings.R
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.activities.BuyingGuideActivity
import org.fenlador.ratings.activities.CategoriesActivity
import org.fenlador.ratings.activities.BrandsActivity
import org.fenlador.ratings.activities.CompareActivity
import org.fenlador.ratings.activities.ProductsActivity
import org.fenlador.ratings.activities.VideoPlayerActivity
import org.fenlador.ratings.fragments.ProductsListFragment
import org.fenlador.ratings.ui.ProductFilterView
import androidx.viewpager.widget.ViewPager
import org.fenlador.ratings.activities.LastViewedItemsActivity
import org.fenlador.ratings.activities.ProductDetailsActivity
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.HomeItemsRepository
import org.fenlador.ratings.repositories.ProductsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import ru.terrakok.cicerone.NavigatorHolder
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class RatingsScreensTest {

    /**
     * Looked up again on each access.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun unpay() = StandInServer.setPaid("grace@example.org", false)

    @Before
    fun settle() {
        StandInServer.start()
        GlobalContext.get().get<NavigatorHolder>(named("app_navigator")).removeNavigator() // left by the last test's screen
        GlobalContext.get().get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true) // as a finger leaves a device; a window out of touch mode hands focus to the first clickable row and scrolls to it
    }

    /**
     * Depth-first walk that gathers the text of every TextView, including subclasses such as
     * buttons and edit fields. Leaf views that are not TextViews add nothing.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Holds the controller of the screen `start` built last, so the next `start` can pause and
     * stop it just as a new activity covering it would.
     */
    private var shownBefore: ActivityController<*>? = null

    /**
     * The old screen is paused and stopped before the new one is set up, then `shows` waits for
     * the new screen's texts.
     */
    private fun <A : Activity> start(type: Class<A>, intent: Intent, vararg shown: String): A {
        shownBefore?.pause()?.stop()
        return shows(Robolectric.buildActivity(type, intent).setup().also { shownBefore = it }.get(), *shown)
    }

    /**
     * Polls up to 100 times with 100 ms sleeps. Every string in `shown` must be a substring of
     * some text on the window, so an empty `shown` returns after the first idle. On timeout the
     * assertion lists every text that was seen.
     */
    private fun <A : Activity> shows(activity: A, vararg shown: String): A {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val seen = texts(activity.window.decorView)
            if (shown.all { s -> seen.any { it.contains(s) } }) return activity
            Thread.sleep(100)
        }
        throw AssertionError("${shown.toList()} not in ${texts(activity.window.decorView)}")
    }

    private fun loadProducts(categoryId: Long) {
        // Blocks until the product fetch for the category emits its last item, so the cache holds
        // the products before any screen reads them.
        GlobalContext.get().get<ProductsRepository>().buildProductsFetchObservable(categoryId, java.util.Date(), java.util.Date(0)).blockingLast()
    }

    /** J13: product details show the fetched product. */
    @Test
    fun productDetailsShowProduct() {
        loadProducts(33001)
        val details = start(ProductDetailsActivity::class.java, Screen.Ratings.ProductDetails(1001).getActivityIntent(context), "FD-3600", "Sign in to see all ratings")
        // The first row starting "Energy efficiency" must come before the "Very good" row. If
        // "Very good" is missing, `indexOf` gives -1, the range is empty and the check fails. If
        // "Energy efficiency" is missing, -1 is not in the range either.
        assertTrue(bindAll(details.findViewById(R.id.recycler_view)!!).run { indexOfFirst { it.startsWith("Energy efficiency") } in 0 until indexOf("Very good") })
    }

    /** J16: a product saved from its details (which show its recall alert, J13) shows its category in Saved. */
    @Test
    fun savedProductShowsInSaved() {
        loadProducts(33001)
        val details = start(ProductDetailsActivity::class.java, Screen.Ratings.ProductDetails(1002).getActivityIntent(context), "CoolLine FD20")
        // Scrolls to each row in turn until one has the alert icon bound. `firstNotNullOf` throws
        // if no row has one.
        details.findViewById<RecyclerView>(R.id.recycler_view)!!.let { rows -> assertTrue("the recall alert shows its icon", (0 until rows.adapter!!.itemCount).firstNotNullOf { rows.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); rows.findViewById<View>(R.id.image_alert_icon) }.run { isShown && width > 0 }) }
        shadowOf(details).clickMenuItem(R.id.menu_save)
        // The Saved screen must count exactly the one product saved here.
        val saved = start(CategoriesActivity::class.java, Screen.Common.Saved().getActivityIntent(context), "1 saved item")
        // The row of view type 1 in Saved is the saved product's category.
        val products = start(ProductsActivity::class.java, tapRow(saved, R.id.recycler_view, 1), "CoolLine FD20")
        // No one signed in during this test, so the product rows must show the signed-out cover.
        assertTrue(signInCoverShown(list(products, ProductsListFragment.TAG)))
    }

    /** A row's signed-out cover (the lock and "Sign in to see all ratings" over the score) is shown, with a size. */
    private fun signInCoverShown(rows: View) = rows.findViewById<View>(R.id.constraint_signout_score)!!.run { isShown && height > 0 }

    /** J18: a viewed product shows in Last viewed. */
    @Test
    fun viewedProductShowsInLastViewed() {
        loadProducts(33002)
        start(ProductDetailsActivity::class.java, Screen.Ratings.ProductDetails(1003).getActivityIntent(context), "TF-180")
        val viewed = start(LastViewedItemsActivity::class.java, Screen.Common.LastViewed().getActivityIntent(context), "TF-180")
        assertTrue(signInCoverShown(viewed.window.decorView))
    }

    /** J20: the buying guide page is the configured URL filled with the category's paths. */
    @Test
    fun buyingGuideLoadsCategoryPage() {
        val categories = GlobalContext.get().get<CategoriesRepository>()
        // Caches categories of types 2, 3 and 4 before the guide screen builds its URL from them.
        listOf(2, 3, 4).forEach { categories.getProductCategoriesUsingCacheLoadingObservable(null, it).blockingLast() }
        val guide = Robolectric.buildActivity(BuyingGuideActivity::class.java,
                Screen.Ratings.BuyingGuide(32001).getActivityIntent(context)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = guide.findViewById<WebView>(R.id.web_view)!!
        // The shadow records the last URL passed to the WebView, since nothing is actually loaded.
        val url = shadowOf(page).lastLoadedUrl
        assertEquals("https://www.example.org/appliances/refrigerators/buying-guide", url)
        shadowOf(page).webViewClient.onPageFinished(page, url) // loaded: the spinner goes, the page reaches the window's foot
        // `settle` waits for the spinner to hide. The swipe container's top in the window plus its
        // height must then equal the window's height, so it reaches the bottom edge.
        assertTrue(settle { guide.findViewById<View>(R.id.progress)?.isShown == false } && guide.findViewById<View>(R.id.swipe_refresh_container)!!.run { IntArray(2).also { getLocationInWindow(it) }[1] + height } == guide.window.decorView.height)
        // Home's first guide card opens its category: the title, and its products listed
        val card = start(ProductsActivity::class.java, Screen.Ratings.FragmentProducts(HomeItemsRepository.DEFAULT_BUYING_GUIDE_LIST[0], fromHomeBuyingGuide = true).getActivityIntent(context), "WashPro 45")
        assertEquals("Front-Load Washers", card.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
    }

    /**
     * The activity's own record is checked first, then the application's, because some starts are
     * recorded only on the application. If nothing appears in time, an AssertionError names the
     * activity.
     */
    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        settle { (shadowOf(activity).nextStartedActivity ?: shadowOf(context).nextStartedActivity).also { next = it } != null }
        return next ?: throw AssertionError("nothing started from $activity")
    }

    /**
     * Looks up the list by its view id and delegates to the overload that takes the RecyclerView.
     */
    private fun tapRow(activity: Activity, list: Int, viewType: Int, id: Int = View.NO_ID, nth: Int = 0, finger: Boolean = false): Intent =
            tapRow(activity, activity.findViewById(list)!!, viewType, id, nth, finger)

    /** Taps the [nth] row of [viewType] (or its view [id]; with a [finger], a touch at its centre) once it is listed, and returns the screen it starts. */
    private fun tapRow(activity: Activity, rows: RecyclerView, viewType: Int, id: Int = View.NO_ID, nth: Int = 0, finger: Boolean = false): Intent {
        // Stays -1 if `settle` gives up. Then the view holder lookup finds nothing and `!!` fails
        // the test.
        var at = -1
        // Collects the positions whose view type matches and takes the `nth` of them. `getOrNull`
        // gives null while fewer rows are listed, so `settle` keeps polling.
        settle { rows.adapter?.run { (0 until itemCount).filter { getItemViewType(it) == viewType }.getOrNull(nth) }?.also { at = it } != null }
        rows.scrollToPosition(at)
        shadowOf(Looper.getMainLooper()).idle()
        val row = rows.findViewHolderForAdapterPosition(at)!!.itemView
        // Waits for any row spinner to hide, and a row without a spinner counts as ready.
        settle { row.findViewById<View>(R.id.progress)?.isShown != true }
        (if (id == View.NO_ID) row else row.findViewById<View>(id)!!).let { if (finger) touch(it) else it.performClick() }
        // Returns the intent started by the tap, read through `started`.
        return started(activity)
    }

    /** The list whose content description is [name]. */
    private fun list(activity: Activity, name: String) = ArrayList<View>().also {
        // `single()` fails the test unless exactly one view has that content description.
        activity.window.decorView.findViewsWithText(it, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single() as RecyclerView

    /** Binds every row of [rows], scrolling to each, and returns their texts. */
    private fun bindAll(rows: RecyclerView) = (0 until rows.adapter!!.itemCount).flatMap {
        // Scrolling to a position lays out and binds its holder, so rows that start off screen are
        // read too.
        rows.scrollToPosition(it)
        shadowOf(Looper.getMainLooper()).idle()
        texts(rows.findViewHolderForAdapterPosition(it)!!.itemView)
    }

    private fun products(categoryId: Long, vararg shown: String) =
            start(ProductsActivity::class.java, Screen.Ratings.FragmentProducts(categoryId).getActivityIntent(context), *shown)

    /** J12: a category opens its products, signed out and as a member; the filter (sign-in row, sort) and the list (Ask row) bind every row. */
    @Test
    fun categoryOpensProductList() {
        // `mapOf` keeps insertion order, so the signed-out pass with row type 0 runs before
        // `signIn` and the member pass with row type 10.
        mapOf(0 to "Sign in to sort by score", 10 to "Ask our experts about French-Door Refrigerators").forEach { (rowType, shown) ->
            if (rowType == 10) signIn()
            val categories = start(CategoriesActivity::class.java, Screen.Ratings.CatsOrProds(32001).getActivityIntent(context),
                    "French-Door Refrigerators")
            val products = start(ProductsActivity::class.java, tapRow(categories, R.id.recycler_view, rowType), "FD-3600", "CoolLine FD20")
            val productRows = list(products, ProductsListFragment.TAG)
            // The filter's rows and the product list's rows are read together, so "Sort by" may
            // come from either list.
            val rows = bindAll(products.findViewById<ProductFilterView>(R.id.filter_view)!!.recyclerView) + bindAll(productRows)
            assertTrue(rows.toString(), "Sort by" in rows && rows.any { it.startsWith(shown) })
            // The sign-in text and the signed-out cover must show only in the signed-out pass.
            assertEquals(rowType == 0, "Sign in to see all ratings" in StartApp.visibleTexts(productRows))
            assertEquals(rowType == 0, signInCoverShown(productRows))
            // The filter view's background must be opaque.
            assertEquals(PixelFormat.OPAQUE, products.findViewById<View>(R.id.filter_view)!!.background?.opacity)
        }
        products(34001, "No matching products") // a category the server has no products for ends its loading
    }

    /** J17: in a member's list, two long-pressed products are compared side by side. */
    @Test
    fun listComparesSelectedProducts() {
        // Signs in first, because the comparison is checked for a member.
        signIn()
        val list = products(33001, "FD-3600", "CoolLine FD20")
        val rows = list(list, ProductsListFragment.TAG)
        // Long-pressing the first two rows selects both products for comparison.
        listOf(0, 1).forEach { rows.findViewHolderForAdapterPosition(it)!!.itemView.performLongClick() }
        shadowOf(Looper.getMainLooper()).idle()
        val compare = ArrayList<View>().also { list.window.decorView.findViewsWithText(it, "Compare", View.FIND_VIEWS_WITH_TEXT) }
        (compare.single().parent as View).performClick()
        val screen = start(CompareActivity::class.java, started(list), "FD-3600", "CoolLine FD20")
        // The header container must end at or above the top of the grid, so the two do not
        // overlap.
        assertTrue(listOf(R.id.recycler_view_header_container, R.id.recycler_view).map { Rect().apply { screen.findViewById<View>(it)!!.getGlobalVisibleRect(this) } }
                .let { (header, grid) -> header.bottom <= grid.top })
        // Removes both products, each time through the last "Remove" label's parent, with an idle
        // after each click so the list updates.
        repeat(2) { (ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "Remove", View.FIND_VIEWS_WITH_TEXT) }.last().parent as View).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        shows(screen, "Add a product")
        // Once both products are removed, no "Recommended" text may stay visible.
        assertFalse(StartApp.visibleTexts(screen.window.decorView).contains("Recommended"))
    }

    /** J21: the list's videos tab lists the category's videos, and one opens the player. */
    @Test
    fun videosTabOpensPlayer() {
        val list = products(33001, "FD-3600")
        // Switches the pager to its third page, the videos tab.
        list.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 2
        val player = tapRow(list, list(list, "videos_list"), 0)
        // The play icon's visible rectangle must lie wholly inside the thumbnail's.
        assertTrue(listOf(R.id.image_video_thumbnail, R.id.image_play_icon).map { Rect().apply { list.findViewById<View>(it)!!.getGlobalVisibleRect(this) } }.let { (picture, play) -> picture.contains(play) })
        val screen = start(VideoPlayerActivity::class.java, player, "Refrigerator buying guide").also { assertFalse(it.isFinishing) }
        touch(screen.findViewById(R.id.video_view)!!) // a tap on the video brings up the controls
        // `settle` polls until the play/pause button is shown after the tap.
        assertTrue(settle { screen.findViewById<View>(R.id.image_play_pause_btn)!!.isShown })
    }

    /** J19: a brand in the Brands screen opens its categories, and one of them the brand's products there. */
    @Test
    fun brandOpensItsProducts() {
        val brands = start(BrandsActivity::class.java, Screen.Ratings.Brands().getActivityIntent(context), "Norvik")
        assertTrue(list(brands, "brands_list").getGlobalVisibleRect(Rect()))
        // `nth = 2` takes the third brand row of view type 21, and its categories must include
        // French-Door Refrigerators.
        val categories = start(CategoriesActivity::class.java, tapRow(brands, list(brands, "brands_list"), 21, nth = 2), "French-Door Refrigerators")
        start(ProductsActivity::class.java, tapRow(categories, R.id.recycler_view, 0), "FD-3600")
        // Each brand's category counts the brand's products its list shows
        GlobalContext.get().get<DatabaseRealm>().realmRatings.use { r -> r.where(Brand::class.java).findAll().forEach { b -> b.categories!!.forEach { c -> assertEquals("${b.brandName} ${c.productGroupName}",
                c.testedProductsCount.toLong(), r.where(Product::class.java).equalTo("brandId", b.id).equalTo("categoryId", c.id).count()) } } }
    }

    /**
     * A fixed device id is set and the account marked paid before signing in, and `blockingFirst`
     * waits for the sign-in to finish.
     */
    private fun signIn() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        StandInServer.setPaid("grace@example.org", true)
        GlobalContext.get().get<UserRepository>().signIn("grace@example.org", "Hopper-1906").blockingFirst()
    }

    /** J4: typing suggests cached products; the submitted query lists them and a product row opens its details. */
    @Test
    fun searchSuggestsListsAndOpensProduct() {
        loadProducts(33001)
        // No texts are awaited, because the suggestions screen starts empty.
        val search = start(SearchSuggestionsActivity::class.java, Screen.Common.Search().getActivityIntent(context))
        val field = search.binding.toolbar.menu.findItem(R.id.menu_search).actionView as SearchView
        assertEquals(context.getString(R.string.search_hint), field.queryHint)
        // `false` only types the query, which shows suggestions. The later call with `true`
        // submits it and starts the results screen.
        field.setQuery("coolline", false)
        shows(search, "Halden CoolLine FD20")
        field.setQuery("coolline", true)
        val results = start(SearchResultsActivity::class.java, started(search), "Product and car models", "Halden CoolLine FD20")
        // The row of view type 21 in the results is a product row.
        val details = tapRow(results, R.id.recycler_view_search_results, 21)
        assertEquals(ProductDetailsActivity::class.java.name, details.component?.className)
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(1002L, details.getLongExtra("product_id", 0))
    }

    /** J14: for a member, the reliability and rating rows open their explanations and the photo opens the zoom screen. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text bounds, as a device measures them
    fun ratingRowExplainsAndPhotoZooms() {
        // A TV's first rating explained from the seed realm, as a fresh start shows it before anything is fetched
        val tv = GlobalContext.get().get<DatabaseRealm>().realmRatings.use { it.where(Product::class.java).equalTo("id", 1006L).findFirst()!!.attributes!![0]!!.attributeId }
        start(RatingDescriptionActivity::class.java, Intent(context, RatingDescriptionActivity::class.java).putExtra(RatingDescriptionActivity.KEY_PRODUCT_ID_LONG, 1006L)
                .putExtra(RatingDescriptionActivity.KEY_ATTRIBUTE_ID_LONG, tv), "Picture quality", "Sharpness, colour accuracy")
        // -1 is an attribute id the product does not have. The screen must stay open instead of
        // finishing.
        assertFalse("a rating the product lacks opens blank", start(RatingDescriptionActivity::class.java, Intent(context, RatingDescriptionActivity::class.java)
                .putExtra(RatingDescriptionActivity.KEY_PRODUCT_ID_LONG, 1006L).putExtra(RatingDescriptionActivity.KEY_ATTRIBUTE_ID_LONG, -1L)).isFinishing)
        signIn()
        loadProducts(33001)
        val details = start(ProductDetailsActivity::class.java, Screen.Ratings.ProductDetails(1001).getActivityIntent(context), "FD-3600")
        // Before any current score is set, the view shows only the range, and its low score is 71.
        // Setting the overall score as current must still mark it don't-buy.
        details.findViewById<CircleOverallScoreView>(R.id.circle_min_max_only)!!.run { assertTrue(!showCurrentScore && getLowsScore() == 71); setCurrentScore(getOverallScore(), true); assertTrue("don't-buy applies at the same score", isDontBuy)
            val shorter = height; showTitle = true; shadowOf(Looper.getMainLooper()).idle(); assertTrue("a title shown later gets room", height > shorter)
            val narrower = width; val flat = height; title = "$title, by category"; shadowOf(Looper.getMainLooper()).idle(); assertTrue("a new title is measured, descenders too", width > narrower && height > flat) }
        // All three intents are taken from the details screen before `start` replaces that screen.
        val zoom = tapRow(details, R.id.recycler_view, 17, R.id.image_model)
        val reliability = tapRow(details, R.id.recycler_view, 11)
        // `nth = 2` takes the third row of view type 11, which is a rating row and not the
        // reliability row.
        val rating = tapRow(details, R.id.recycler_view, 11, nth = 2)
        start(RatingDescriptionActivity::class.java, reliability, "Reliability", "Predicted from a made-up member survey.")
        start(RatingDescriptionActivity::class.java, rating, "Energy efficiency", "Energy used over a year")
        assertEquals(ZoomImageActivity::class.java.name, zoom.component?.className)
        assertTrue(zoom.getStringExtra("full_image_url")!!.startsWith("http://127.0.0.1:8787/img/"))
        val screen = start(ZoomImageActivity::class.java, zoom).also { assertFalse(it.isFinishing) }
        touch(screen.findViewById(R.id.empty_space_for_autotest)!!) // a tap beside the photo, at the window's top edge, closes it
        assertTrue(settle { screen.isFinishing })
    }

    /** J15: a paid member opens price & shop from the details; offers are listed by price and one opens the merchant. */
    @Test
    fun priceAndShopListsOffersAndOpensMerchant() {
        signIn()
        loadProducts(33001)
        val details = start(ProductDetailsActivity::class.java, Screen.Ratings.ProductDetails(1001).getActivityIntent(context), "FD-3600")
        // `finger = true` sends a touch at the centre of the price & shop text instead of calling
        // `performClick`.
        val shop = start(PriceAndShopActivity::class.java, tapRow(details, R.id.recycler_view, 18, R.id.text_price_and_shop, finger = true),
                "Example Appliance Store", "Budget Hall", "Seller")
        val offers = listOf("Budget Hall", "Example Appliance Store")
        // `filter` keeps the order in which the views were walked, so Budget Hall must be listed
        // before Example Appliance Store.
        assertEquals(offers, texts(shop.window.decorView).filter { it in offers })
        // The row of view type 52 is an offer, and its button opens the merchant.
        val merchant = tapRow(shop, R.id.recycler_view, 52, R.id.text_price_and_shop_button, finger = true)
        assertEquals(Intent.ACTION_VIEW, merchant.action)
        // The first listed offer opens its merchant's host.
        assertEquals("hall.example", merchant.data?.host)
    }

    /** J4: a query nothing matches says so, with the query's spaces collapsed. */
    @Test
    fun searchWithoutMatchSaysSo() {
        // Leading, trailing and repeated spaces must be collapsed in the message.
        start(SearchResultsActivity::class.java, Screen.Common.SearchResults("  no   such thing ").getActivityIntent(context),
                "No results for \"no such thing\"")
    }

    /** J15: price & shop for a product without offers leaves with an error. */
    @Test
    fun priceAndShopWithoutOffersLeaves() {
        signIn()
        loadProducts(33001)
        val shop = start(PriceAndShopActivity::class.java, Screen.Ratings.PriceAndShop(1002).getActivityIntent(context))
        // `settle` polls until the screen finishes, as the product has no offers.
        assertTrue(settle { shop.isFinishing })
    }

    /** Opens [url] as the OS would: the activity its intent filters pick, with ACTION_VIEW. */
    private fun view(url: String): Intent {
        // The browsable category makes `resolveActivity` choose by the manifest's intent filters,
        // as a browser link would. `!!` fails the test when no activity matches.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = context.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        // The handler is built with the link intent, and whatever it starts next is returned.
        return started(Robolectric.buildActivity(Class.forName(handler) as Class<Activity>, view).setup().get())
    }

    /** J38: publisher links open the bundled product, category, compare or buying guide; anything else the web page, signed out too. */
    @Test
    fun deepLinksOpenTheirScreens() {
        val site = "https://www.ratings-publisher.example"
        val app = "ratingsapp://www.ratings-publisher.example"
        // Each expected value is the short class name of the started screen followed by the first
        // extra found.
        mapOf("$site/products/refrigerators/french-door-refrigerators/fd-3600/" to "ProductDetailsActivity 1001",
                "$app/products/kitchen-appliances/coolline-fd20/specs/" to "ProductDetailsActivity 1002",
                "$site/products/appliances/refrigerators/view2/" to "CategoriesActivity 32001",
                "$site/products/electronics/televisions/view1/" to "CategoriesActivity 33004",
                "$app/products/french-door-refrigerators-33001/ratings-overview/" to "ProductsActivity 33001",
                "$app/products/55-inch-tvs/ratings-overview/" to "ProductsActivity 33004",
                "$site/products/65-inch-tvs/ratings-overview/" to "ProductsActivity 33004",
                "$site/products/refrigerators/ratings/?type=top-freezer-refrigerators" to "ProductsActivity 33002",
                "$site/products/compare/?id=1002-1001" to "CompareActivity 1001, 1002",
                "$app/products/compare/#compare:1001,1002;" to "CompareActivity 1001, 1002",
                "$site/products/compare/?id=1001-9999" to "AskCRInterActivity $site/products/compare/?id=1001-9999",
                "$site/cro/refrigerators/buying-guide/index.htm" to "BuyingGuideActivity 32001",
                "$site/cro/news/index.htm" to "AskCRInterActivity $site/cro/news/index.htm",
                "$app/products/unknown-model/" to "AskCRInterActivity $site/products/unknown-model/")
                .forEach { (url, screen) ->
                    val opened = view(url)
                    // The extras are tried in this order: product id, parent category id, compare
                    // ids joined with ", ", then web URL.
                    val shown = opened.extras!!.run { get("product_id") ?: get("parent_product_category_id")
                            ?: getLongArray("compare_product_ids_long_array")?.joinToString() ?: get("web_url") }
                    // The link itself serves as the failure message, so a failing case names its
                    // URL.
                    assertEquals(url, screen, "${opened.component!!.shortClassName.substringAfterLast('.')} $shown")
                }
        withInternet()
        // Nobody signed in during this test, so this checks that the intermediate screen still
        // passes the link to the web screen when signed out.
        val signedOut = Robolectric.buildActivity(AskCRInterActivity::class.java, view("$site/cro/news/index.htm")).setup().get()
        assertEquals("$site/cro/news/index.htm", started(signedOut).getStringExtra("web_url"))
    }

    /** J37: the span chat puts on links: a publisher product link (with or without scheme) goes to the app's link handler; another link opens the web page after the web sign-in. */
    @Test
    fun chatLinksOpenInAppOrSignedInWeb() {
        signIn()
        withInternet()
        val chat = start(LastViewedItemsActivity::class.java, Screen.Common.LastViewed().getActivityIntent(context))
        // The same link is tried with and without its scheme, and both must be rewritten to the
        // app's own scheme.
        listOf("https://", "").forEach { scheme ->
            AskCRUrlClickableSpan(Uri.parse("${scheme}www.ratings-publisher.example/products/refrigerators/fd-3600/"), chat).onClick(chat.window.decorView)
            val inApp = started(chat)
            assertEquals("ratingsapp://www.ratings-publisher.example/products/refrigerators/fd-3600/", inApp.dataString)
            // The rewritten link must resolve to the app's link handler.
            assertEquals(LinksHandlerActivity::class.java.name, context.packageManager.resolveActivity(inApp, 0)?.activityInfo?.name)
        }
        AskCRUrlClickableSpan(Uri.parse("https://help.example.org/page"), chat).onClick(chat.window.decorView)
        // The other link goes to the intermediate screen first, and that screen starts the web
        // view.
        val inter = Robolectric.buildActivity(AskCRInterActivity::class.java, started(chat)).setup().get()
        val web = started(inter)
        assertEquals(AskCRWebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://help.example.org/page", web.getStringExtra("web_url"))
        // The web sign-in must leave cookies in the shared CookieManager.
        assertTrue(CookieManager.getInstance().hasCookies())
    }
}
