/*
 * Turns an incoming deep link into one navigation command. The URI from the launching intent is
 * tested against the companion's regular expressions in a fixed order, and the first match picks a
 * builder that looks up a product or category in the local Realm ratings database. Each builder
 * returns a Forward to a native screen, or falls back to an in-app web page showing the link in
 * its https form. Matching runs on an IO thread, and the result is delivered on the main thread to
 * executeResultCommand, which logs analytics, exits through the router and then executes the
 * command.
 */
package org.fenlador.ratings.activities.core

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Sort
import java.net.URLDecoder
import org.fenlador.ratings.R
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.navigation.Screen.Common.ExternalLinkScreen.ActionView
import org.fenlador.ratings.navigation.Screen.Common.ExternalLinkScreen.ChromeTabs
import org.fenlador.ratings.navigation.Screen.Ratings.AskCrWebViewInterPage
import org.koin.android.ext.android.getKoin
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

class LinksHandlerActivity : BaseActivity() {

    /**
     * Resolved from Koin on first access, which happens inside the builders on the IO thread.
     */
    private val databaseRealm: DatabaseRealm by lazy { getKoin().get<DatabaseRealm>() }

    /**
     * Stays Uri.EMPTY when the intent carries no data; every web fallback is built from this
     * field.
     */
    private var incomingUri: Uri = Uri.EMPTY
    /**
     * Label reported to analytics. It stays empty when no pattern matches, and it keeps its
     * branch's value even if that branch falls back to the web page.
     */
    private var linkType: String = ""

    override fun needMenu() = false
    override fun needSearch() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_links_handler)
        // Forces the window to full width and height after the layout is set.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        incomingUri = intent.data ?: Uri.EMPTY
        handleIncomingLink()
    }

    private fun handleIncomingLink() {
        // Builders query Realm, so the mapping runs on Schedulers.io. The path gets a trailing
        // slash so that "/products/tvs/ratings" and "/products/tvs/ratings/" both meet patterns
        // ending in "/". A missing path becomes the text "null", which no pattern contains.
        Observable
                .just(incomingUri)
                .map { uri ->
                    val urlPath = uri.path?.let { path -> if (path.endsWith("/")) path else "$path/" } ?: "null"
                    // Only the first compare pattern reads this decoded full string, because its
                    // "#compare:" part lives in the fragment, which uri.path leaves out. Decoding
                    // turns escapes such as %2C back into the characters that the pattern and the
                    // split expect.
                    val urlString = URLDecoder.decode(uri.toString(), "UTF-8")
                    // Patterns are searched, not anchored, and the first true branch wins, so
                    // order settles overlaps. For example, "/products/tvs/sony-x/ratings/" meets
                    // PRODUCT_DETAILS_SCHEME_1 before CATEGORY_PRODUCTS_SCHEME_4 and yields slug
                    // "sony-x". A branch that yields null, such as a compare path without an id
                    // parameter, is rejected by RxJava 2's map and reaches the error handler,
                    // which opens the web page.
                    when {
                        // Example: ".../compare/#compare:101,202;" leaves "101,202" in the last
                        // group, which is split into ["101", "202"].
                        COMPARE_PRODUCTS_SCHEME_1.containsMatchIn(urlString) -> {
                            linkType = "ProductCompare"
                            COMPARE_PRODUCTS_SCHEME_1
                                    .find(urlString)
                                    ?.groups
                                    ?.let { groups -> groups.lastOrNull() }
                                    ?.let { group -> buildCommandOutOfCompareQuery(group.value.split(",")) }
                        }
                        // Here the ids come from the id query parameter split on "-". For example,
                        // id=101-202 gives ["101", "202"].
                        COMPARE_PRODUCTS_SCHEME_2.containsMatchIn(urlPath) -> {
                            linkType = "ProductCompare"
                            uri.getQueryParameter("id")
                                    ?.let { compareQuery -> buildCommandOutOfCompareQuery(compareQuery.split("-")) }
                        }
                        // The last group is the segment before "/viewN/":
                        // "/products/tvs/lcd-tvs/view2/" gives "lcd-tvs". This pattern needs two
                        // segments, so "/products/tvs/view2/" falls through to the next branch,
                        // which captures "tvs".
                        CATEGORY_PRODUCTS_SCHEME_1.containsMatchIn(urlPath) -> {
                            linkType = "List"
                            CATEGORY_PRODUCTS_SCHEME_1
                                    .find(urlPath)
                                    ?.groups
                                    ?.let { groups -> groups.lastOrNull() }
                                    ?.let { group -> buildCommandOutOfCategoryTargetPath(group.value) }
                        }
                        CATEGORY_PRODUCTS_SCHEME_2.containsMatchIn(urlPath) -> {
                            linkType = "List"
                            CATEGORY_PRODUCTS_SCHEME_2
                                    .find(urlPath)
                                    ?.groups
                                    ?.let { groups -> groups.lastOrNull() }
                                    ?.let { group -> buildCommandOutOfCategoryTargetPath(group.value) }
                        }
                        CATEGORY_PRODUCTS_SCHEME_3.containsMatchIn(urlPath) -> {
                            linkType = "List"
                            CATEGORY_PRODUCTS_SCHEME_3
                                    .find(urlPath)
                                    ?.groups
                                    ?.let { groups -> groups.lastOrNull() }
                                    ?.let { group -> buildCommandOutOfCategoryTargetPath(group.value) }
                        }
                        PRODUCT_DETAILS_SCHEME_1.containsMatchIn(urlPath) -> {
                            linkType = "ProductDetail"
                            // The slug is the group right before the trailing section name
                            PRODUCT_DETAILS_SCHEME_1
                                    .find(urlPath)
                                    ?.groups
                                    ?.let { groups -> groups[(groups.size - 2).takeIf { it >= 0 } ?: 0] }
                                    ?.let { group -> buildCommandOutOfProductSlugName(group.value) }
                        }
                        // A single value in the type query parameter takes precedence over the
                        // path, so type=lcd-tvs gives "lcd-tvs". With no type, or with several
                        // comma-separated values such as type=a,b, the segment before "/ratings/"
                        // is used instead.
                        CATEGORY_PRODUCTS_SCHEME_4.containsMatchIn(urlPath) -> {
                            linkType = "List"
                            uri.getQueryParameter("type")
                                    ?.split(",")
                                    ?.takeIf { it.size == 1 }
                                    ?.firstOrNull()
                                    ?.let { type ->
                                        buildCommandOutOfCategoryTargetPath(type)
                                    } ?: CATEGORY_PRODUCTS_SCHEME_4
                                    .find(urlPath)
                                    ?.groups
                                    ?.let { groups -> groups.lastOrNull() }
                                    ?.let { group -> buildCommandOutOfCategoryTargetPath(group.value) }
                        }
                        // Catches a remaining path with at least two segments after "/products/"
                        // and treats the last one as a product slug, so "/products/tvs/sony-x/"
                        // gives "sony-x".
                        PRODUCT_DETAILS_SCHEME_2.containsMatchIn(urlPath) -> {
                            linkType = "ProductDetail"
                            PRODUCT_DETAILS_SCHEME_2
                                    .find(urlPath)
                                    ?.groups
                                    ?.let { groups -> groups.lastOrNull() }
                                    ?.let { group -> buildCommandOutOfProductSlugName(group.value) }
                        }
                        BUYING_GUIDE_SCHEME_1.containsMatchIn(urlPath) -> {
                            linkType = "BuyingGuide"
                            // The guide slug is the segment right after "cro". For example,
                            // "/cro/tvs/buying-guide/index.htm/" splits into ["", "cro", "tvs",
                            // ...], so index 1 leads to "tvs".
                            val index = urlPath.split("/").indexOf("cro")
                            buildCommandBuyingGuide(urlPath.split("/")[index + 1])
                        }
                        else -> buildOpenInWebCommand(uri)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { executeResultCommand(it!!) },
                        { executeResultCommand(buildOpenInWebCommand(incomingUri)) })
    }

    /**
     * Takes the first product whose slugName equals the slug and reads its id inside use, before
     * the Realm instance is closed. With no such product, the web fallback replaces
     * ProductDetails.
     */
    private fun buildCommandOutOfProductSlugName(slugName: String): Command =
            databaseRealm.realmRatings.use { realm ->
                realm
                        .where(Product::class.java)
                        .equalTo(Product::slugName.name, slugName)
                        .findFirst()
                        ?.id
            }.takeIf { it != null }
                    ?.let { productId ->
                        Screen.Ratings.ProductDetails(productId)
                    }
                    ?.let { localScreen ->
                        Forward(localScreen)
                    } ?: buildOpenInWebCommand(incomingUri)


    /**
     * Example: "lcd-tvs-2" becomes "lcd-tvs", while "lcd-tvs" stays whole because "tvs" does not
     * parse as a Long. The category with the resulting targetPath is then routed by
     * productGroupTypeId; a missing category or an unlisted type id gives the web page.
     */
    private fun buildCommandOutOfCategoryTargetPath(targetPath: String): Command =
            // A trailing "-<number>" is not part of the stored target path
            (if (targetPath.contains("-"))
                targetPath.split("-").last().toLongOrNull()?.let { suffix ->
                    targetPath.removeSuffix("-$suffix")
                } ?: targetPath
            else targetPath)
                    .let { path ->
                        databaseRealm.realmRatings
                                .use { realm ->
                                    realm
                                            .where(ProductCategory::class.java)
                                            .equalTo(ProductCategory::targetPath.name, path)
                                            .findFirst()
                                            ?.let { productCategory ->
                                                when (productCategory.productGroupTypeId) {
                                                    2, 3 ->
                                                        Forward(Screen.Ratings.CatsOrProds(productCategory.id))
                                                    5 ->
                                                        Forward(Screen.Ratings.FragmentProducts(productCategory.id))
                                                    // With exactly one child category, that child opens
                                                    // through CatsOrProdsFromCategory. With a null list,
                                                    // no children or several children, the category
                                                    // itself goes to CatsOrProds.
                                                    4 ->
                                                        if (productCategory.childCategories?.size == 1)
                                                            productCategory.childCategories.first()?.let { childCategory ->
                                                                Forward(Screen.Ratings.CatsOrProdsFromCategory(childCategory.id))
                                                            } ?: buildOpenInWebCommand(incomingUri)
                                                        else
                                                            Forward(Screen.Ratings.CatsOrProds(productCategory.id))
                                                    // Unlike type 5, this opens the products of
                                                    // parentProductGroupId rather than those of the
                                                    // category's own id.
                                                    6 ->
                                                        Forward(Screen.Ratings.FragmentProducts(productCategory.parentProductGroupId))
                                                    else -> buildOpenInWebCommand(incomingUri)
                                                }
                                            } ?: buildOpenInWebCommand(incomingUri)
                                }
                    }

    /**
     * Unparseable ids are dropped before the query, but the found count is compared with the
     * original list size. So ["101", "x"] finds at most one product against a size of 2, and
     * ["101", "101"] finds one product against 2; both open the web page. Found ids are sorted by
     * overall score descending, then by brand slug and slug ascending.
     */
    private fun buildCommandOutOfCompareQuery(compareIds: List<String>): Command =
            compareIds
                    .mapNotNull { it.toLongOrNull() }
                    .takeIf { it.isNotEmpty() }
                    ?.let { searchIds ->
                        databaseRealm.realmRatings.use { realm ->
                            realm
                                    .where(Product::class.java)
                                    .`in`(Product::id.name, searchIds.toTypedArray())
                                    .findAll()
                                    .takeIf { it.isNotEmpty() }
                                    ?.map { it.id }
                                    ?.takeIf { list -> list.size == compareIds.size }
                        }
                    }
                    ?.let { comparableIds ->
                        Forward(Screen.Ratings.Compare(
                                Pair(
                                        listOf(Product::overallDisplayScore.name, Product::brandSlugName.name, Product::slugName.name),
                                        listOf(Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING)
                                ),
                                true,
                                *comparableIds.toLongArray()
                        ))
                    } ?: buildOpenInWebCommand(incomingUri)

    /**
     * Matches the guide slug against productGroupSlugName and forwards the first matching
     * category's id to BuyingGuide, or falls back to the web page.
     */
    private fun buildCommandBuyingGuide(productGroupSlugName: String): Command =
            databaseRealm.realmRatings.use { realm ->
                realm
                        .where(ProductCategory::class.java)
                        .equalTo(ProductCategory::productGroupSlugName.name,
                                productGroupSlugName)
                        .findFirst()?.id
            }?.let { id ->
                Forward(
                        Screen.Ratings.BuyingGuide(id)
                )
            } ?: buildOpenInWebCommand(incomingUri)


    /**
     * Logs analytics only for Forward commands. Web-page and external-link screens count as not
     * opened natively, and any other screen counts as native; both cases report the https form of
     * the link together with linkType.
     */
    private fun executeResultCommand(command: Command) {
        if (command is Forward)
            when (command.screen) {
                is ChromeTabs, is ActionView, is AskCrWebViewInterPage -> Pair(
                        false,
                        appCrToOriginLink(incomingUri).toString()
                )
                else -> Pair(true, appCrToOriginLink(incomingUri).toString())
            }.also { (openedNatively, originLink) ->
                analytics.askCrLinkClicked(openedNatively, originLink, linkType)
            }
        // Exit is issued first and the chosen command second, both on the main thread where
        // observeOn delivered the result.
        appRouter.exit()
        appRouter.executeCommand(command)
    }

    private fun appCrToOriginLink(uri: Uri): Uri =
            Uri.parse(uri.toString()
                    .replace("${getString(R.string.custom_scheme_cr_app_scheme)}://",
                            "https://"))

    /**
     * Fallback used by each builder, by the unmatched branch and by the error handler; it opens
     * the https form of the link in the in-app web page screen.
     */
    private fun buildOpenInWebCommand(uri: Uri): Command =
            Forward(
                    Screen.Ratings.AskCrWebViewInterPage(
                            appCrToOriginLink(uri).toString()
                    )
            )

    /**
     * Every pattern except COMPARE_PRODUCTS_SCHEME_1 is matched against the path with its added
     * trailing slash, which is why each one ends in "/".
     */
    companion object {
        internal val PRODUCT_DETAILS_SCHEME_1 = "/products/.*/(.*)/(overview|brand-reliability|ratings|specs|price-and-shop|user-reviews)/".toRegex()
        internal val PRODUCT_DETAILS_SCHEME_2 = "/products/.*/(.*)/".toRegex()
        internal val CATEGORY_PRODUCTS_SCHEME_1 = "/products/.*/(.*)/view\\d/".toRegex()
        internal val CATEGORY_PRODUCTS_SCHEME_2 = "/products/(.*)/view\\d/".toRegex()
        internal val CATEGORY_PRODUCTS_SCHEME_3 = "/products/(.*)/ratings-overview/".toRegex()
        internal val CATEGORY_PRODUCTS_SCHEME_4 = "/products/(.*)/ratings/".toRegex()
        // The greedy (.*)? runs to the last ";" in the string, so everything between "#compare:"
        // and that semicolon becomes the id list.
        internal val COMPARE_PRODUCTS_SCHEME_1 = "/products(/.*)?/compare/#compare:(.*)?;".toRegex()
        internal val COMPARE_PRODUCTS_SCHEME_2 = "/products(/.*)?/compare/".toRegex()
        // The "/" after index.htm comes from the trailing slash added to every path, so
        // ".../buying-guide/index.htm" matches.
        internal val BUYING_GUIDE_SCHEME_1 = "/cro(/.*)/buying-guide/index.htm/".toRegex()
    }
}
