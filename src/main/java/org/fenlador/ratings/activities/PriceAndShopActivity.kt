/*
 * Shows the shopping offers for one product, read from the launching intent. On create it shows a
 * progress indicator and records an analytics event built from the product's category chain in
 * Realm. It then fetches the offers from the ratings API on an IO thread and turns them into list
 * items with a header and footer. Those items go into a LiveData that the activity observes, which
 * either fills the RecyclerView or exits with an alert. Any error becomes an empty list, so
 * failures take the same alert path as "no offers".
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.ProductDetailsAdapter
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.items.PriceAndShopListItem
import org.fenlador.ratings.databinding.ActivityProductDetailsBinding
import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformer
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.ui.decorations.UniversalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.isOnline
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.utils.spanMenuItems
import org.fenlador.ratings.viewmodels.ProductDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class PriceAndShopActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra key for the product id.
         */
        const val PRODUCT_ID = "product_id"
    }

    private val shoppingLinkTransformer: ShoppingLinkTransformer by inject()

    private val ratingsApi: RatingsApi by inject()

    private val databaseRealm: DatabaseRealm by inject()

    private val productDetailsViewModel: ProductDetailsViewModel by viewModel()

    /**
     * Read from the intent on first use. If the extra is absent, it defaults to 0, and that 0 is
     * passed to both the Realm lookup and the API call.
     */
    private val productId: Long by lazy { intent.getLongExtra(PRODUCT_ID, 0) }

    /**
     * The current offers subscription, kept so it can be cancelled before a new request starts and
     * in onDestroy.
     */
    private var additionalDataDisposable: Disposable? = null

    /**
     * Written on the main thread by the subscriber in doPriceAndShop and read by the observer
     * registered in observeResults.
     */
    private val priceAndShopLiveData = MutableLiveData<List<UniversalListItem>>()

    /**
     * Assigned in onCreate, which runs before onStart, so setupDecoration can already use it
     * there.
     */
    internal lateinit var binding: ActivityProductDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Progress stays visible and the list stays hidden until the observer receives a non-empty
        // list.
        binding.progress.doVisible()
        binding.recyclerView.doGone()

        trackPriceAndShop()

        binding.toolbarTitle.text = getString(R.string.title_activity_price_and_shop)

        observeResults(priceAndShopLiveData)

        doPriceAndShop()
    }

    private fun trackPriceAndShop() {
        databaseRealm.realmRatings.use { realm ->
            val product: Product? = realm.where(Product::class.java)
                    .equalTo("id", productId).findFirst()

            // The leaf category is reported next to the group found below. For example, if the
            // product's category has type 5 and its parent has type 2, the parent is the group and
            // the type-5 category is the leaf.
            val productCategory = product?.productCategory

            // Walk up the parents until a category of product group type 2 is reached
            var groupCategory = product?.productCategory
            // If the product is missing or no ancestor has type 2, the loop ends at null, and the
            // group id and name are sent as null.
            while (groupCategory != null && groupCategory.productGroupTypeId != 2) {
                groupCategory = groupCategory.parentCategory
            }

            // Runs inside use, so the Realm objects are read before the instance is closed.
            analytics.priceAndShopClicked(
                    groupCategory?.id,
                    groupCategory?.productGroupName,
                    productCategory?.id,
                    productCategory?.productGroupName,
                    product?.brandName,
                    product?.modelName
            )
        }
    }

    /**
     * Called in onStart and again after every adapter swap in the observer. The sticky decoration
     * casts the adapter with as?, so it gets null when no adapter is set yet or the adapter does
     * not implement StickyHeaderInterface.
     */
    private fun setupDecoration() {
        binding.recyclerView.addItemDecoration(UniversalItemsDividerDecoration.Builder()
                .setDividerDrawerForItemType(HorizontalDividerDrawer.Builder()
                        .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_RATING, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER)
                        .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SPEC, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER)
                        .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER,
                                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER,
                                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HTML,
                                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ABOUT)
                        .setDividerColor(getColor(this, R.color.cr_list_item_divider_color))
                        .setDividerLeftPadding(0)
                        .setDividerRightPadding(0)
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .build(), UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_RATING, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SPEC,
                        UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER, UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_HEADERS, UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_ITEM)
                .setDividerDrawerForItemType(HorizontalDividerDrawer.Builder()
                        .setDividerColor(getColor(this, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(0)
                        .setDividerRightPadding(0)
                        .build(), UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRODUCT_HEADER)
                .build())

        // Sticky decoration
        binding.recyclerView.addItemDecoration(StickyHeaderItemDecoration(
                binding.recyclerView.adapter as? StickyHeaderItemDecoration.StickyHeaderInterface,
                binding.recyclerView,
                resources.getDimensionPixelSize(R.dimen.cr_product_details_header_height)
        ))
    }

    /**
     * Leaves the current screen and detaches the navigator before asking the router to show the
     * alert. A confirm label of 0 is passed through unchanged when the caller gives none.
     */
    internal fun showAlertAndExit(@StringRes titleId: Int,
                                  @StringRes messageId: Int,
                                  @StringRes confirmButtonLabelId: Int = 0) {
        appRouter.exit()
        navigatorHolder.removeNavigator()
        appRouter.showAlertMessage(titleId, messageId, confirmButtonLabelId)
    }

    private fun observeResults(liveData: LiveData<List<UniversalListItem>>) {
        liveData.observe(this, LiveDataObserver(this) { activity, data ->
            if (data.isNullOrEmpty()) {
                // Connectivity only chooses which alert is shown; both branches exit the screen.
                if (activity.isOnline()) {
                    activity.showAlertAndExit(R.string.error, R.string.message_cannot_load_product)
                } else {
                    activity.showAlertAndExit(R.string.message_title_no_internet,
                            R.string.message_price_and_shop_no_internet,
                            R.string.ok_got_it)
                }
            } else {
                activity.binding.recyclerView.layoutManager =
                        LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                activity.binding.progress.doGone()
                activity.binding.recyclerView.doVisible()
                // Each delivery gets a new adapter holding a mutable copy of the items.
                activity.binding.recyclerView.adapter = ProductDetailsAdapter(data.toMutableList())
                // Decorations are removed before they are rebuilt, so they do not stack, and the
                // sticky decoration picks up the new adapter.
                activity.binding.recyclerView.removeAllDecorations()
                activity.setupDecoration()
            }
        })
    }

    private fun doPriceAndShop() {
        // Cancels any request still running, so only the latest result reaches the LiveData.
        additionalDataDisposable?.dispose()

        // No error handler is passed, because the observable already replaces errors with an empty
        // list.
        additionalDataDisposable = doPriceAndShopObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { newData ->
                    priceAndShopLiveData.value = newData
                }
    }

    private fun doPriceAndShopObservable(): Observable<List<UniversalListItem>> {
        // The request's host, API key and timeout come from the remote configuration, and the
        // timeout is sent as a string. Each response is mapped to offer items using the cached
        // product, read through a Realm instance that is closed after the mapping.
        return ratingsApi
                .getShoppingModelByModelId(
                        host = firebaseHelper.configuration().ratingsGate,
                        modelId = productId,
                        apiKey = firebaseHelper.configuration().apiKeyProductsAndroid,
                        timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
                )

                .map { shoppingResponse ->
                    databaseRealm.realmRatings.use { realm ->
                        PriceAndShopListItem.createFromOffersList(shoppingResponse,
                                productDetailsViewModel.getProductFromCache(productId, realm),
                                shoppingLinkTransformer)
                    }
                }

                .map { items ->
                    items.toMutableList().apply {
                        // Only non-empty lists get a header and footer, so "no offers" stays empty
                        // and reaches the alert branch. For example, 3 offers become 5 items:
                        // Headers at index 0, the offers at indices 1 to 3, and Footer at index 4.
                        if (items.isNotEmpty()) {
                            add(0, PriceAndShopListItem.Headers())
                            add(PriceAndShopListItem.Footer())
                        }
                    }.toList()
                }

                .subscribeOn(Schedulers.io())
                .onErrorReturn { emptyList() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the price-and-shop menu and passes it to spanMenuItems.
        menuInflater.inflate(R.menu.menu_price_and_shop, menu)
        spanMenuItems(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) =
            if (item.itemId == R.id.menu_info) {
                appRouter.showInfoMessage(R.string.message_title_price_and_shop,
                        R.string.message_why_use_price_and_shop,
                        R.string.ok_got_it)
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    override fun onStart() {
        super.onStart()
        // Decorations are added on each start and removed on each stop, so a restarted activity
        // holds one set of decorations.
        setupDecoration()
    }

    override fun onStop() {
        super.onStop()
        binding.recyclerView.removeAllDecorations()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so a late response is not posted into a destroyed
        // activity.
        additionalDataDisposable?.dispose()
        super.onDestroy()
    }
}
