/*
 * Defines the app's navigation destinations for the Cicerone router. Each nested class turns its
 * constructor arguments into one of two things: a new fragment with an arguments Bundle, or an
 * explicit Intent for an activity whose extras sit under fixed string keys. Screen ties a
 * constructor string to the screen key. ActivityScreen builds the bare intent from a class
 * reference, and its subclasses call it first, then chain extras and flags onto the result. Each
 * overridden getFragment or getActivityIntent call builds a new fragment or intent. ResultCodes
 * and RequestCodes are groups of integer constants, and Common, Ratings and Cars only namespace
 * the destinations.
 */
package org.fenlador.ratings.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import io.realm.Sort

import kotlin.reflect.KClass

import org.fenlador.ratings.R
import org.fenlador.ratings.activities.AboutActivity
import org.fenlador.ratings.activities.AppActivity
import org.fenlador.ratings.activities.AskCRInterActivity
import org.fenlador.ratings.activities.AskCRWebViewActivity
import org.fenlador.ratings.activities.AskCrPromoActivity
import org.fenlador.ratings.activities.BrandsActivity
import org.fenlador.ratings.activities.BuyingGuideActivity
import org.fenlador.ratings.activities.CategoriesActivity
import org.fenlador.ratings.activities.CompareActivity
import org.fenlador.ratings.activities.FullScreenImageGalleryActivity
import org.fenlador.ratings.activities.LastViewedItemsActivity
import org.fenlador.ratings.activities.PrevSignedInSimpleWebView
import org.fenlador.ratings.activities.PriceAndShopActivity
import org.fenlador.ratings.activities.PriceAndShopWebActivity
import org.fenlador.ratings.activities.ProductDetailsActivity
import org.fenlador.ratings.activities.ProductsActivity
import org.fenlador.ratings.activities.ProductsAllAtoZActivity
import org.fenlador.ratings.activities.RatingDescriptionActivity
import org.fenlador.ratings.activities.ReplayVideoActivity
import org.fenlador.ratings.activities.SearchResultsActivity
import org.fenlador.ratings.activities.SearchSuggestionsActivity
import org.fenlador.ratings.activities.VideoPlayerActivity
import org.fenlador.ratings.activities.ZendeskChatActivity
import org.fenlador.ratings.activities.ZoomImageActivity
import org.fenlador.ratings.activities.cars.CarBuildAndBuyInterActivity
import org.fenlador.ratings.activities.cars.CarBuildAndBuyWebActivity
import org.fenlador.ratings.activities.cars.CarBuyingGuideDetailsActivity
import org.fenlador.ratings.activities.cars.CarBuyingGuidesActivity
import org.fenlador.ratings.activities.cars.CarModelDetailsActivity
import org.fenlador.ratings.activities.cars.CarRecallNoticeDetailsActivity
import org.fenlador.ratings.activities.cars.CarRecallNoticesActivity
import org.fenlador.ratings.activities.cars.CarRoadTestActivity
import org.fenlador.ratings.activities.cars.CarSavedModelsActivity
import org.fenlador.ratings.activities.cars.CarTrimDetailsActivity
import org.fenlador.ratings.activities.cars.CarUsedModelYearDetailsActivity
import org.fenlador.ratings.activities.cars.CarsByTypeActivity
import org.fenlador.ratings.activities.cars.CarsHomeActivity
import org.fenlador.ratings.activities.cars.CarsModelsByMakeActivity
import org.fenlador.ratings.activities.cars.RecallTrackerContainerActivity
import org.fenlador.ratings.activities.core.InterActivityToOpenSomeOtherActivitiesAsAWorkaround
import org.fenlador.ratings.activities.core.JobsLogActivity
import org.fenlador.ratings.activities.core.LinksHandlerActivity
import org.fenlador.ratings.activities.core.SimpleWebViewActivity
import org.fenlador.ratings.adapters.cars.CarBuyingGuide
import org.fenlador.ratings.fragments.CategoriesListFragment
import org.fenlador.ratings.fragments.HomeFragment
import org.fenlador.ratings.fragments.MainFlowFragment
import org.fenlador.ratings.fragments.ProductsHomeFragment
import org.fenlador.ratings.fragments.SignInFragment
import org.fenlador.ratings.fragments.SplashFragment
import org.fenlador.ratings.fragments.SubFranchisesListFragment
import org.fenlador.ratings.fragments.SuperCategoriesListFragment
import org.fenlador.ratings.fragments.cars.recall.AddRecallFragment
import org.fenlador.ratings.fragments.cars.recall.RecallTrackerDrawerFlowFragment
import org.fenlador.ratings.fragments.cars.recall.RecallTrackerFragment
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.models.videos.BrightcoveVideo

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Base for destinations that carry their own key, so two screens built with the same string report
 * the same key. Subclasses override either getFragment or getActivityIntent from the library
 * class. The four ExternalLinkScreen types override neither.
 */
@Suppress("ClassName")
abstract class Screen(val key: String) : SupportAppScreen() {

    /**
     * Replaces the library's default key with the constructor string, so that string identifies
     * the screen.
     */
    override fun getScreenKey(): String {
        return key
    }

    /**
     * Builds an explicit intent for type.java with no extras and no flags; subclasses chain
     * putExtra, putExtras, setFlags or addFlags onto it. type accepts any KClass, so it has to
     * name an activity the manifest declares or starting the intent fails.
     */
    abstract class ActivityScreen(val type: KClass<*>, key: String) : Screen(key) {
        override fun getActivityIntent(context: Context): Intent {
            return Intent(context, type.java)
        }
    }

    /**
     * Constants are grouped by hundreds, with 312 and 313 placed apart from the other 300s at the
     * end. All values here are distinct, and a new one should stay distinct so a receiver
     * comparing by value can tell them apart.
     */
    object ResultCodes {

        const val RESULT_ENABLE_NAV_MENU = 0
        const val RESULT_DISABLE_NAV_MENU = 1
        const val RESULT_OPEN_NAV_MENU = 2

        const val RESULT_PLAY_NEXT = 101
        const val RESULT_REPLAY = 102
        const val RESULT_CLOSE = 103

        const val RESULT_FILTER_LOCK_MODE_REQUESTED = 201
        const val RESULT_FILTER_UPDATE_REQUESTED = 202
        const val RESULT_ACTION_MODE_TOGGLE = 203
        const val RESULT_PAGER_SWIPE_STATE_SET = 204

        const val RESULT_COMPARE_START = 302
        const val RESULT_COMPARE_CANCEL = 303
        const val RESULT_DO_COMPARE = 304
        const val RESULT_ITEM_CLICK = 305
        const val RESULT_ADD = 306

        /**
         * 502 and 503 are the same numbers as the two RequestCodes constants, so a bare value of
         * 502 matches a name in both objects.
         */
        const val RESULT_GALLERY_VIDEO_LAST_VIEWED = 502
        const val RESULT_GALLERY_FULLSCREEN_IMAGE_LAST_VIEWED = 503
        const val RESULT_GALLERY_FULLSCREEN_ITEM_CLICKED = 504

        const val RESULT_MODEL_BY_MAKE_TABS_STATE_CHECK_REQUESTED = 601

        const val RESULT_MODEL_DETAILS_SHOW_OLDER_MODELS = 701
        const val RESULT_MODEL_DETAILS_TABS_STATE_CHECK_REQUESTED = 702

        const val RESULT_MODEL_YEAR_DETAILS_CHANGED = 801

        const val RESULT_FILTER_UPDATED_VALUES_RESPONSE = 312
        const val RESULT_SWIPE_REFRESH_TOGGLE = 313
    }

    object RequestCodes {

        const val REQUEST_GALLERY_VIDEOS_VIEWED = 502
        const val REQUEST_GALLERY_FULLSCREEN_IMAGES_VIEWED = 503

    }

    /**
     * Home, ProductsHome, Splash and MainFlow extend the library screen directly rather than
     * Screen. They therefore keep the library's default key, and each getFragment call returns a
     * new fragment.
     */
    class Home : SupportAppScreen() {
        override fun getFragment(): androidx.fragment.app.Fragment? = HomeFragment()
    }

    class ProductsHome : SupportAppScreen() {
        override fun getFragment(): androidx.fragment.app.Fragment? = ProductsHomeFragment()
    }

    class Splash : SupportAppScreen() {
        override fun getFragment(): Fragment? = SplashFragment()
    }

    /**
     * Both arguments are optional and may stay null; they are read only when getFragment builds
     * the fragment.
     */
    class MainFlow(screenToOpen: String? = null, args: Bundle? = null) : SupportAppScreen() {
        private val screenToOpen : String?
        private val args: Bundle?

        init {
            this.screenToOpen = screenToOpen
            this.args = args
        }

        /**
         * Wraps the two values in a new Bundle under EXTRA_SCREEN_TO_OPEN and EXTRA_SCREEN_ARGS
         * rather than passing args as the arguments. The fragment therefore gets the nested bundle
         * through getBundle. Null values are still put, so both keys exist even when empty.
         */
        override fun getFragment(): Fragment? {
            val fragment = MainFlowFragment()
            // This local shadows the args property, which is why the nested bundle is read through
            // this.args.
            val args = Bundle()
            args.putString("EXTRA_SCREEN_TO_OPEN", screenToOpen)
            args.putBundle("EXTRA_SCREEN_ARGS", this.args)
            fragment.arguments = args
            return fragment
        }
    }

    class Common {

        /**
         * Sealed, so its four subclasses here are the full set and a when over them can be
         * exhaustive. They carry only a key and, for ChromeTabs and ActionView, a Uri that may be
         * null. They build no fragment or intent of their own here.
         */
        sealed class ExternalLinkScreen(key: String) : Screen(key) {
            object FenlaDorDotOrg : ExternalLinkScreen("consumer_reports_dot_org")
            class ChromeTabs(val uri: Uri?) : ExternalLinkScreen("chrome_tabs")
            class ActionView(val uri: Uri?) : ExternalLinkScreen("action_view")
            class CRHelpCall : ExternalLinkScreen("cr_help_call")
        }

        /**
         * Fragment form of sign-in, built with an empty key. The flag goes into the fragment
         * arguments under alert_subscription_elapsed.
         */
        class SignIn(alertSubscriptionLapsed: Boolean = false) : Screen("") {

            private val alertSubscriptionLapsed: Boolean

            init {
                this.alertSubscriptionLapsed = alertSubscriptionLapsed
            }

            override fun getFragment(): Fragment? {
                val fragment = SignInFragment()
                val args = Bundle()
                args.putBoolean("alert_subscription_elapsed", alertSubscriptionLapsed)
                fragment.arguments = args
                return fragment
            }
        }

        /**
         * Activity form of sign-in, whose flag travels as the alert_subscription_lapsed extra.
         * Without needClearStack the intent carries no flags, so sign-in opens on top of the
         * current task.
         */
        class SignInActivity(private val alertSubscriptionLapsed: Boolean = false,
                             private val needClearStack: Boolean = false) :
            ActivityScreen(org.fenlador.ratings.activities.SignInActivity::class, "sign_in") {

            /**
             * With needClearStack, the activities of the task are finished and sign-in becomes its
             * root.
             */
            override fun getActivityIntent(context: Context): Intent =
                super.getActivityIntent(context)
                    .putExtra("alert_subscription_lapsed", alertSubscriptionLapsed)
                    .apply { if (needClearStack) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
        }

        /**
         * extrasBundle is copied into the intent as it stands, so the caller decides every key
         * SimpleWebViewActivity receives.
         */
        class SimpleWeb(private val extrasBundle: Bundle)
            : ActivityScreen(SimpleWebViewActivity::class, "simple_web_view") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtras(extrasBundle)
        }

        /**
         * setFlags replaces rather than adds, leaving NO_ANIMATION as the only flag on the intent.
         */
        class Search : ActivityScreen(SearchSuggestionsActivity::class, "cr_search") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        /**
         * REORDER_TO_FRONT brings an existing SearchResultsActivity in the task forward instead of
         * starting another. In that case the new query_string arrives through onNewIntent, not the
         * intent the activity started with.
         */
        class SearchResults(private val queryString: String) : ActivityScreen(SearchResultsActivity::class, "cr_search_results") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("query_string", queryString)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        /**
         * Targets the same activity as the Ratings category screens; saved_mode set to true is its
         * only extra.
         */
        class Saved : ActivityScreen(CategoriesActivity::class, "cr_saved_categories") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("saved_mode", true)
        }

        class LastViewed : ActivityScreen(LastViewedItemsActivity::class, "cr_last_viewed_products")

        class About : ActivityScreen(AboutActivity::class, "about")

        /**
         * The vararg follows the defaulted isCarsVideos, so a positional call must pass
         * isCarsVideos before the videos. For example, VideoPlayer(2, false, a, b, c) sends 2 as
         * play_from_position with a three-item list.
         */
        class VideoPlayer(private val startPosition: Int, private val isCarsVideos: Boolean = false,
                          private vararg val videos: BrightcoveVideo)
            : ActivityScreen(VideoPlayerActivity::class, "video_player") {
            /**
             * The array is copied into an ArrayList, which goes through the Serializable putExtra
             * overload. Every BrightcoveVideo therefore has to serialize when the intent is
             * parceled.
             */
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("play_from_position", startPosition)
                .putExtra("videos_list", ArrayList(videos.toList()))
                .putExtra("play_cars_video_boolean", isCarsVideos)
        }

        /**
         * nextTitle may be null, and the extra is put either way.
         */
        class VideoReplay(private val nextTitle: String?) : ActivityScreen(ReplayVideoActivity::class, "replay_video") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("next_video_title", nextTitle)
        }

        class JobsLog : ActivityScreen(JobsLogActivity::class, "update_jobs_log")

    }

    class Ratings {

        /**
         * hasSplash is true unless the caller turns it off. A null screenToOpen is still put as an
         * extra. With clearBackStack, also true unless turned off, home starts a fresh task.
         */
        class AppHome(private val screenToOpen: String? = null, private val hasSplash: Boolean = true,
                      private val clearBackStack: Boolean = true) : ActivityScreen(AppActivity::class, "app_home") {
            /**
             * addFlags keeps any flags already on the intent, unlike the setFlags call in Search.
             */
            override fun getActivityIntent(context: Context) = super.getActivityIntent(context)
                .putExtra("EXTRA_SCREEN_TO_OPEN", screenToOpen)
                .putExtra("EXTRA_HAS_SPLASH", hasSplash)
                .apply { if (clearBackStack) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
        }

        /**
         * Passes the given Bundle itself as the fragment arguments. The Long constructor builds
         * one holding only parent_product_category_id, so FragmentSupercategories(12L) yields
         * arguments with parent_product_category_id=12.
         */
        class FragmentSupercategories(val data: Bundle) : Screen("supercats_fragment") {
            constructor(parentId: Long) : this(Bundle().apply {
                putLong("parent_product_category_id", parentId)
            })
            override fun getFragment(): Fragment? {
                return SuperCategoriesListFragment().also { it.arguments = data }
            }
        }

        /**
         * Takes only a ready Bundle, with no parentId shortcut like its neighbours, so the caller
         * builds every key.
         */
        class FragmentSubfranchise(val data: Bundle) : Screen("subfranchise_fragment") {
            override fun getFragment(): Fragment? {
                return SubFranchisesListFragment().also { it.arguments = data }
            }
       }

        /**
         * Same shape as FragmentSupercategories, but builds CategoriesListFragment under the key
         * cats_fragment.
         */
        class FragmentCategories(val data: Bundle) : Screen("cats_fragment") {
            constructor(parentId: Long) : this(Bundle().apply {
                putLong("parent_product_category_id", parentId)
            })
            override fun getFragment(): Fragment? {
                return CategoriesListFragment().also { it.arguments = data }
            }
        }

        class BuyingGuide(private val parentId: Long) : ActivityScreen(BuyingGuideActivity::class, "buying_guide") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("parent_product_category_id", parentId)
        }

        /**
         * CatsOrProds and CatsOrProdsFromCategory build identical intents, one
         * parent_product_category_id extra for CategoriesActivity, and differ only in screen key.
         */
        class CatsOrProds(private val parentCategoryId: Long) : ActivityScreen(CategoriesActivity::class, "cats_or_prods") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("parent_product_category_id", parentCategoryId)
        }

        class CatsOrProdsFromCategory(private val parentId: Long) : ActivityScreen(CategoriesActivity::class, "cats_or_prods_for_category") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("parent_product_category_id", parentId)
        }

        class AllAtoZ : ActivityScreen(ProductsAllAtoZActivity::class, "products_all_a_to_z")

        class Brands : ActivityScreen(BrandsActivity::class, "brands")

        /**
         * Sends brand_id instead of a category id, so this intent carries no
         * parent_product_category_id.
         */
        class CatsOrProdsFromBrand(private val brandId: Long) : ActivityScreen(CategoriesActivity::class, "cats_or_prods_from_brand") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("brand_id", brandId)
        }

        /**
         * additionalExtras defaults to a new empty Bundle for each instance. brandId defaults to
         * 0L, and both flags default to false.
         */
        class FragmentProducts(
            private val parentId: Long,
            private val brandId: Long = 0L,
            private val isSavedMode: Boolean = false,
            private val fromHomeBuyingGuide: Boolean = false,
            private val additionalExtras: Bundle = Bundle()
        ) : ActivityScreen(ProductsActivity::class, "prods_fragment") {
            /**
             * Extras are copied first, so the later puts win on shared keys. If additionalExtras
             * holds saved_mode=true and isSavedMode is false, the intent ends with
             * saved_mode=false. The same holds for parent_product_category_id and to_bg_tab.
             */
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtras(additionalExtras)
                .putExtra("parent_product_category_id", parentId)
                .apply {
                    // A non-zero brandId is always added, and it overwrites any "brand_id" that
                    // additionalExtras holds. 0L means no brand.
                    if (brandId != 0L) {
                        putExtra("brand_id", brandId)
                    }
                }
                .putExtra("saved_mode", isSavedMode)
                .putExtra("to_bg_tab", fromHomeBuyingGuide)
        }

        /**
         * productIds is a vararg after the defaulted fromAskCr, so positional callers pass
         * fromAskCr before the ids, as in Compare(options, false, 11L, 12L). The ids arrive as a
         * LongArray and go in as a long array extra. Kotlin's Pair is Serializable, so
         * sortingOptions uses that overload, and its lists and Sort values have to serialize too.
         */
        class Compare(
            private val sortingOptions: Pair<List<String>, List<Sort>>,
            private val fromAskCr: Boolean = false,
            private vararg val productIds: Long) : ActivityScreen(CompareActivity::class, "compare") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("compare_product_ids_long_array", productIds)
                .putExtra("compare_sorting_pair", sortingOptions)
                .putExtra("compare_from_ask_cr", fromAskCr)
        }

        class ProductDetails(
            private val productId: Long,
            private val otherExtras: Bundle = Bundle()
        ) : ActivityScreen(ProductDetailsActivity::class, "prod_details") {
            /**
             * otherExtras are copied before product_id, so the productId argument overwrites any
             * product_id they hold. For example, otherExtras with product_id=5 and productId 9
             * yields 9.
             */
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtras(otherExtras)
                .putExtra("product_id", productId)
        }

        class RatingsDescription(private val extrasBundle: Bundle) : ActivityScreen(RatingDescriptionActivity::class, "rating_description") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtras(extrasBundle)
        }

        /**
         * thumbUrl defaults to null and imageUrl may be null. Both extras are put regardless, so
         * the keys exist with null values.
         */
        class ZoomImage(private val imageUrl: String?, private val thumbUrl: String? = null) : ActivityScreen(ZoomImageActivity::class, "zoom_image") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("full_image_url", imageUrl)
                .putExtra("thumbnail_image_url", thumbUrl)
        }

        class PriceAndShop(private val productId: Long) : ActivityScreen(PriceAndShopActivity::class, "price_and_shop") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("product_id", productId)
        }

        class PriceAndShopWeb(private val title: String, private val shopUrl: String)
            : ActivityScreen(PriceAndShopWebActivity::class, "price_and_shop_web") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("web_title", title)
                .putExtra("web_url", shopUrl)
        }

        /**
         * The constructor takes url then title, the reverse of PriceAndShopWeb, though both fill
         * the same web_title and web_url extras.
         */
        class PrevSignedInSimpleWeb(private val url: String, private val title: String)
            : ActivityScreen(PrevSignedInSimpleWebView::class, "prev_simple_web_signed_in") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("web_title", title)
                .putExtra("web_url", url)
        }

        class AskCrWebViewInterPage(private val url: String)
            : ActivityScreen(AskCRInterActivity::class, "ask_cr_inter_activity") {
            /**
             * javascript_for_after_load holds the Int id of R.string.remove_nav_js, not the script
             * text, so the receiver has to resolve it through resources.
             */
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("web_url", url)
                .putExtra("javascript_for_after_load", R.string.remove_nav_js)
        }

        /**
         * The uri goes into the intent's data field rather than an extra, so LinksHandlerActivity
         * gets it through getData.
         */
        class LinksHandlerScreen(val uri: Uri) : ActivityScreen(LinksHandlerActivity::class, "links_handler_activity") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .setData(uri)
        }

        class AskCRWebView(private val extrasBundle: Bundle)
            : ActivityScreen(AskCRWebViewActivity::class, "ask_cr_web_view_page") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtras(extrasBundle)
        }

        class AskCRPromo(private val launchedFrom: String, private val taxonomyName: String? = null,
                         private val productName: String? = null)
            : ActivityScreen(AskCrPromoActivity::class, "ask_cr_promo") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("launched_from", launchedFrom)
                .putExtra("taxonomy_name", taxonomyName)
                .putExtra("product_name", productName)
        }

        /**
         * Two ways in: a ready Bundle, which may be null, or three strings that the secondary
         * constructor packs into one.
         */
        class ZendeskChat(private val extrasBundle: Bundle?)
            : ActivityScreen(ZendeskChatActivity::class, "zendesk_chat") {

            /**
             * taxonomyName and productName default to null but are still stored, so all three keys
             * exist whichever values are given.
             */
            constructor(launchedFrom: String, taxonomyName: String? = null, productName: String? = null) :
                    this(Bundle().apply {
                        putString("launched_from", launchedFrom)
                        putString("taxonomy_name", taxonomyName)
                        putString("product_name", productName)
                    })

            /**
             * A null extrasBundle becomes an empty Bundle, which adds nothing. SINGLE_TOP with
             * REORDER_TO_FRONT reuses an existing ZendeskChatActivity in the task instead of
             * stacking a new one, and this intent then reaches its onNewIntent.
             */
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtras(this.extrasBundle ?: Bundle())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                )

            companion object {
                // Targets InterActivityToOpenSomeOtherActivitiesAsAWorkaround rather than
                // ZendeskChatActivity and carries no extras. It adds TASK_ON_HOME to the two reuse
                // flags above, and internal limits callers to this module.
                internal fun getIntentForNotifications(context: Context): Intent =
                    Intent(context, InterActivityToOpenSomeOtherActivitiesAsAWorkaround::class.java)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    or Intent.FLAG_ACTIVITY_TASK_ON_HOME
                        )
            }
        }

        /**
         * RecallTrackerFlow, RecallTracker and AddRecall are fragment screens with distinct keys
         * and no arguments, each returning a new fragment per call.
         */
        class RecallTrackerFlow : Screen("recall_tracker_flow") {
            override fun getFragment(): Fragment? = RecallTrackerDrawerFlowFragment()
        }

        class RecallTracker : Screen("recall_tracker") {
            override fun getFragment(): Fragment? = RecallTrackerFragment()
        }

       class AddRecall : Screen("recall") {
           override fun getFragment(): Fragment? = AddRecallFragment()
       }

        /**
         * Activity screen started with no extras and no flags.
         */
        class MainRecallTrackerContainer : ActivityScreen(RecallTrackerContainerActivity::class, "main_recall_tracker")

    }

    /**
     * Holds only activity destinations; all but Home, SavedModels, BuyingGuidesList and
     * BuildAndBuyInterPage add extras. Cars.Home is a different class from Screen.Home, so
     * references need the qualifier.
     */
    class Cars {

        class Home : ActivityScreen(CarsHomeActivity::class, "cars_home")

        /**
         * Id and display name go into separate extras; the name is passed as given, not looked up
         * from the id here.
         */
        class ModelsByMake(private val makeId: Long, private val makeName: String) :
            ActivityScreen(CarsModelsByMakeActivity::class, "cars_models_by_make") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("make_id_for_models", makeId)
                .putExtra("selected_make_name", makeName)
        }

        class CarsByType(private val typeId: Long, private val typeName: String) :
            ActivityScreen(CarsByTypeActivity::class, "cars_by_type") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("type_id_for_models", typeId)
                .putExtra("selected_type_name", typeName)
        }

        /**
         * selectedTab defaults to 0. Both ids are required and put as given.
         */
        class ModelDetails(
            private val modelYearId: Long,
            private val modelId: Long,
            private val title: String,
            private val selectedTab: Int = 0)
            : ActivityScreen(CarModelDetailsActivity::class, "cars_model_details") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("model_year_id", modelYearId)
                .putExtra("model_id", modelId)
                .putExtra("model_details_title", title)
                .putExtra("selected_tab", selectedTab)
        }

        /**
         * Both extra keys begin with a dot, and the receiver has to use the same dotted strings.
         * galleryItems become an ArrayList through the Serializable overload, as in VideoPlayer.
         * No defaulted parameter precedes the vararg, so FullScreenGallery(0, a, b) works
         * positionally.
         */
        class FullScreenGallery(private val startPosition: Int, private vararg val galleryItems: GalleryItem)
            : ActivityScreen(FullScreenImageGalleryActivity::class, "cars_fullscreen_images") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra(".selected_item", startPosition)
                .putExtra(".gallery_items", ArrayList(galleryItems.toList()))
        }

        class RoadTest(private val modelYearId: Long) :
            ActivityScreen(CarRoadTestActivity::class, "cars_road_test") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("model_year_id", modelYearId)
        }

        class SavedModels : ActivityScreen(CarSavedModelsActivity::class, "cars_saved_models")

        class TrimDetails(private val carId: Long) :
            ActivityScreen(CarTrimDetailsActivity::class, "cars_trim_details") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("car_id", carId)
        }

        class BuyingGuidesList : ActivityScreen(CarBuyingGuidesActivity::class, "cars_buying_guides_list")

        /**
         * The whole CarBuyingGuide goes in under key_buying_guide. The putExtra overload chosen
         * depends on its type, which has to be Parcelable or Serializable for this to compile.
         */
        class BuyingGuideDetails(private val buyingGuide: CarBuyingGuide) :
            ActivityScreen(CarBuyingGuideDetailsActivity::class, "cars_buying_guide_details") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("key_buying_guide", buyingGuide)
        }

        class BuildAndBuyInterPage : ActivityScreen(CarBuildAndBuyInterActivity::class, "cars_build_and_buy_inter_page")

        /**
         * As with the other Bundle-taking screens, the caller supplies every extra.
         */
        class BuildAndBuyWebPage(private val extrasBundle: Bundle) :
            ActivityScreen(CarBuildAndBuyWebActivity::class, "cars_build_and_buy_web_page") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtras(extrasBundle)
        }

        /**
         * RoadTest and RecallNotices both send model_year_id, while this screen uses its own
         * used_model_year_id key.
         */
        class UsedModelYearDetails(private val usedModelYearId: Long) :
            ActivityScreen(CarUsedModelYearDetailsActivity::class, "cars_used_model_year_details") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("used_model_year_id", usedModelYearId)
        }

        class RecallNotices(private val modelYearId: Long) :
            ActivityScreen(CarRecallNoticesActivity::class, "cars_recall_notices") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("model_year_id", modelYearId)
        }

        /**
         * The element itself travels in the intent under recall_notice_element, alongside
         * model_year_id, so its type has the same Parcelable or Serializable requirement as
         * CarBuyingGuide.
         */
        class RecallNoticeDetails(private val modelYearId: Long,
                                  private val recallNoticeElement: RecallNoticeElement) :
            ActivityScreen(CarRecallNoticeDetailsActivity::class, "cars_recall_notice_details") {
            override fun getActivityIntent(context: Context): Intent = super.getActivityIntent(context)
                .putExtra("recall_notice_element", recallNoticeElement)
                .putExtra("model_year_id", modelYearId)
        }
    }

}
