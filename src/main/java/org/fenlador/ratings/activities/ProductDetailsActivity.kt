/*
 * Shows a product's detail screen: the product id comes from the launching intent, the main list
 * items arrive through the view model's LiveData, and price-and-shop rows fetched from the ratings
 * API are appended after them. Each onStart calls updateProduct, which clears the adapter and
 * either observes a fresh component list or only re-requests the shopping rows; every non-empty
 * result then triggers doAdditionalItems. Signed-in state changes from the user repository also
 * call updateProduct, because signed-in and signed-out users get different shopping rows. The
 * scroll position captured in onStop is restored after the next load, and the options menu toggles
 * the product's saved flag.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.ProductDetailsAdapter
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.items.PriceAndShopListItem
import org.fenlador.ratings.adapters.items.ProductDetailsPriceShopHeaderItem
import org.fenlador.ratings.adapters.items.ProductDetailsPriceShopItem
import org.fenlador.ratings.databinding.ActivityProductDetailsBinding
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.network.models.ratings.responses.ShoppingModelsResponse
import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformer
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.ui.decorations.UniversalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.utils.spanMenuItems
import org.fenlador.ratings.viewmodels.ProductDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Detail product info
 */

class ProductDetailsActivity : BaseActivity() {
    private val shoppingLinkTransformer by inject<ShoppingLinkTransformer>()
    private val ratingsApi by inject<RatingsApi>()
    private val databaseRealm by inject<DatabaseRealm>()
    private val productDetailsViewModel by viewModel<ProductDetailsViewModel>()

    /**
     * Handle to the in-flight price-and-shop request; it is disposed in onStop and before each new
     * request, so at most one such request is subscribed at a time.
     */
    private var additionalDataDisposable: Disposable? = null
    /**
     * Reset to false at the start of updateProduct and set to true when the price-and-shop
     * subscription delivers a list, even an empty one.
     */
    private var additionalsCompleted = false

    /**
     * Subscription to signed-state changes, created in onCreate and disposed in onDestroy.
     */
    private var signedInStateDisposable: Disposable? = null

    /**
     * Evaluated on first access; a missing extra yields 0, which onCreate treats as a removed
     * product.
     */
    private val productId: Long by lazy { intent.getLongExtra(PRODUCT_ID, 0) }
    /**
     * Pixel top of the first visible child, captured in onStop and passed to
     * scrollToPositionWithOffset after the next load.
     */
    private var savedOffset = 0
    /**
     * Adapter position of the first visible item, captured in onStop; defaults to 0 when the
     * layout manager is not linear.
     */
    private var savedPosition = 0

    private lateinit var binding: ActivityProductDetailsBinding

    private val productDetailsAdapter = ProductDetailsAdapter()

    /**
     * The progress indicator stays visible and the list hidden until observeResults receives a
     * non-empty list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.progress.doVisible()
        binding.recyclerView.doGone()

        // Id 0 means no id was passed, so the alert is shown and onCreate returns before the list
        // and the signed-state subscription are set up.
        when (productId) {
            0L -> {
                showAlertAndExit(R.string.message_title_sorry, R.string.message_item_was_removed)
                return
            }
        }

        initList()

        // Seeds the view model with the current state so the first updateProduct, from onStart,
        // builds rows for the right user.
        productDetailsViewModel.isUserSignedIn = userRepository.getUserSignedState()

        // Each emission stores the new state and rebuilds the whole list through updateProduct.
        signedInStateDisposable = userRepository.signedState.subscribe { signedIn ->
            productDetailsViewModel.isUserSignedIn = signedIn
            updateProduct()
        }
        binding.toolbarTitle.text = getString(R.string.title_activity_product_details)
    }

    //init rv and setup adapter
    private fun initList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(parent, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = productDetailsAdapter
        // Must run after the adapter is assigned, because the sticky header decoration receives
        // the adapter cast to its header interface; a null adapter would give it null.
        setupDecoration()
    }

    /**
     * additionalsCompleted is cleared here, so the else branch is reached only when shouldFetch
     * rejects the last fetch date and the adapter still reports items; it then only re-requests
     * the shopping rows.
     */
    private fun updateProduct() {
        additionalsCompleted = false
        productDetailsAdapter.clearItems()

        if (NetworkUtils.shouldFetch(productDetailsViewModel.getLastFetchedDate(productId)) || productDetailsAdapter.itemCount <= 0) {
            binding.progress.doVisible()
            binding.recyclerView.doGone()
            // The current time from NetworkUtils is passed with the id; the returned LiveData is
            // observed for the rebuilt list.
            val productComponentResults = productDetailsViewModel.getProductComponentsList(productId, NetworkUtils.getNowTime())
            observeResults(productComponentResults)
        } else if (!additionalsCompleted) {
            doAdditionalItems()
        }
    }


    /**
     * Example: if item 3 is first visible and its top is 40px above the list, savedPosition
     * becomes 3 and savedOffset -40, and the next load scrolls back there; the shopping request is
     * disposed so it cannot deliver while stopped.
     */
    override fun onStop() {
        super.onStop()
        savedPosition = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        savedOffset = binding.recyclerView.getChildAt(0)?.top ?: 0
        additionalDataDisposable?.dispose()
    }

    /**
     * Runs every time the screen becomes visible, so returning to it rebuilds the list.
     */
    override fun onStart() {
        super.onStart()
        updateProduct()
    }

    /**
     * Detaching the adapter and decorations and disposing the signed-state subscription drops
     * references from the list and the repository stream to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.recyclerView.adapter = null
        binding.recyclerView.removeAllViews()
        binding.recyclerView.removeAllDecorations()
        signedInStateDisposable?.dispose()
    }

    /**
     * observeResults also records this event after each non-empty load.
     */
    override fun onResume() {
        super.onResume()
        productDetailsViewModel.trackProductEvent(productId)
    }

    // Dividers are configured per adapter view type id
    private fun setupDecoration() {
        // Each HorizontalDividerDrawer applies to the view types listed after it: inset dividers
        // for rating, spec and header rows; full-width dividers for the product header and for the
        // sign-in, alert and price-and-shop rows; white top spacers of different heights for ask,
        // price-and-shop header and sign-in rows. How each stopper pair is applied is up to
        // HorizontalDividerDrawer. A sticky header decoration using the adapter and the header
        // height dimension is added last.
        binding.recyclerView.addItemDecoration(UniversalItemsDividerDecoration.Builder()
            .setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder().setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_RATING, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER)
                    .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SPEC, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER)
                    .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HTML, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ABOUT)
                    .setDividerRightPadding(resources.getDimensionPixelSize(R.dimen.cr_product_details_base_left_right_margin))
                    .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_product_details_base_left_right_margin))
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                    .setDividerColor(getColor(this, R.color.cr_list_item_divider_color))
                    .build(),
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_RATING, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SPEC, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER
            )
            .setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder()
                    .setDividerColor(getColor(this, R.color.cr_list_item_divider_color))
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                    .setDividerLeftPadding(0)
                    .setDividerRightPadding(0)
                    .build(),
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRODUCT_HEADER
            )
            .setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder().setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SIGN_IN, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ALERT_VIEW, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP_DUMMY)
                    .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP_DUMMY, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ASK_CR)
                    .setDividerRightPadding(0)
                    .setDividerLeftPadding(0)
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                    .setDividerColor(getColor(this, R.color.cr_list_item_divider_color))
                    .build(),
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SIGN_IN, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ALERT_VIEW, UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_HEADER, UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_HEADERS, UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_ITEM, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP_DUMMY
            )
            .setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder()
                    .setDrawBetweenItems(true)
                    .setDividerGravity(Gravity.TOP)
                    .setTopStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ASK_CR, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP, UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ALERT_VIEW)
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.ask_cr_details_top_padding))
                    .setDividerColor(getColor(this, android.R.color.white))
                    .build(),
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ASK_CR
            )
            .setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder()
                    .setDividerGravity(Gravity.TOP)
                    .setDrawBetweenItems(true)
                    .setDividerColor(getColor(this, android.R.color.white))
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_medium_divider_size))
                    .build(),
                UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_HEADER
            )
            .setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder()
                    .setDividerGravity(Gravity.TOP)
                    .setDrawBetweenItems(true)
                    .setDividerColor(getColor(this, android.R.color.white))
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_big_divider_size))
                    .build(),
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SIGN_IN
            )
            .build())

        // Sticky header
        binding.recyclerView.addItemDecoration(
            StickyHeaderItemDecoration(
                binding.recyclerView.adapter as? StickyHeaderItemDecoration.StickyHeaderInterface,
                binding.recyclerView,
                resources.getDimensionPixelSize(R.dimen.cr_product_details_header_height)
            )
        )
    }

    /**
     * The observer lambda receives the activity as parent; a null or empty list is treated as a
     * removed product and closes the screen through the alert.
     */
    private fun observeResults(viewState: LiveData<List<UniversalListItem>>) {
        viewState.observe(
            this,
            LiveDataObserver(this) { parent, items ->
                if (!items.isNullOrEmpty()) {
                    //update title if product name was updated
                    parent.binding.toolbarTitle.text = parent.productDetailsViewModel.getTitle(parent.productId)
                    // Items are set before doAdditionalItems runs, so the shopping rows are
                    // appended after the main rows, and before the scroll restore so the saved
                    // position exists.
                    productDetailsAdapter.setItems(items)
                    parent.doAdditionalItems()
                    (parent.binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        parent.savedPosition,
                        parent.savedOffset
                    )
                    // The list is revealed only after it is filled and scrolled, so the jump to
                    // the saved position is not seen.
                    parent.binding.progress.doGone()
                    parent.binding.recyclerView.doVisible()
                    parent.productDetailsViewModel.trackProductEvent(parent.productId)
                } else {
                    parent.showAlertAndExit(R.string.message_title_sorry, R.string.message_item_was_removed)
                }
            }
        )
    }


    /**
     * Used for the missing-id and empty-result cases; the progress indicator is hidden first so it
     * does not stay behind the dialog.
     */
    private fun showAlertAndExit(title: Int, message: Int) {
        binding.progress.doGone()
        TooltipDialog.Builder(this)
            .prepareAlertTooltip()
            .setCancelable(true) {
                // Cancelling the dialog leaves the screen just as the OK button does.
                appRouter.exit()
            }
            .setButtonsGravity(Gravity.RIGHT)
            .showConfirmButton(
                true,
                getString(R.string.ok_button_text)
            ) { dialog, _ ->
                dialog.dismiss()
                // Dismisses before exiting so the dialog is not left attached to the closing
                // activity.
                appRouter.exit()
            }
            .setTitle(title)
            .setMessage(message)
            .build()?.show()
    }

    /**
     * Any earlier request is disposed first, so only the latest list is appended; the result is
     * built on the io scheduler and delivered on the main thread.
     */
    private fun doAdditionalItems() {
        additionalDataDisposable?.dispose()
        additionalDataDisposable = doPriceAndShopObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty list, which is returned for products marked dontBuy or when there are
                // no offers, marks completion but adds no rows.
                additionalsCompleted = true
                if (it.isNotEmpty()) {
                    productDetailsAdapter.andPriceAndShopItems(it)
                }
            }
    }


    /**
     * The Realm lookup and userSigned are read synchronously when this is called, not when the
     * request runs, so a sign-in change made during the request does not change which builder is
     * used.
     */
    private fun doPriceAndShopObservable(): Observable<List<UniversalListItem>> {
        val userSigned = userRepository.getUserSignedState()
        val dontBuy = databaseRealm.realmRatings.use { realm ->
            realm.where(Product::class.java).equalTo("id", productId).findFirst()?.isDontBuy
        }
        return when {
            // dontBuy is null when the product is not in Realm; only an explicit true skips the
            // network call.
            dontBuy == true -> Observable.just(listOf()) //must not load price and shop for dont buy product
            else -> ratingsApi.getShoppingModelByModelId(
                firebaseHelper.configuration().ratingsGate,
                productId,
                apiKey = firebaseHelper.configuration().apiKeyProductsAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
            ).map {
                // Signed-in users get a single link row; signed-out users get the full offer
                // table.
                when {
                    userSigned -> buildSignedInPriceAndShopItems(it)
                    else -> buildSignedOutPriceAndShopItems(it)
                }
            }.subscribeOn(Schedulers.io()).retryWhen { errors: Observable<Throwable> ->
                errors.flatMap {
                    // Every error is logged and the request is retried after priceRequestTimeout
                    // seconds; with a value of 5 it retries every 5 seconds, and this chain sets
                    // no retry limit, so it ends only when disposed in onStop or by the next
                    // doAdditionalItems.
                    LogHelper.d("ProductDetailsActivity", "Retrying price and shop because of: ${it.message}", it)
                    Observable.timer(
                        firebaseHelper.configuration().priceRequestTimeout.toLong(),
                        TimeUnit.SECONDS
                    )
                }
            }
        }
    }

    /**
     * Returns one ProductDetailsPriceShopItem when the response has content, otherwise an empty
     * list.
     */
    internal fun buildSignedInPriceAndShopItems(shoppingModelsResponse: ShoppingModelsResponse): List<UniversalListItem> {
        val items = mutableListOf<UniversalListItem>()
        if (!shoppingModelsResponse.content.isNullOrEmpty()) {
            items.add(ProductDetailsPriceShopItem(productId).withRouter(appRouter))
        }
        return items
    }

    /**
     * Runs inside the network map, so the Realm instance here is opened and closed on the thread
     * that delivers the response, not on the main thread.
     */
    internal fun buildSignedOutPriceAndShopItems(shoppingModelsResponse: ShoppingModelsResponse): List<UniversalListItem> {
        val items = mutableListOf<UniversalListItem>()
        databaseRealm.realmRatings.use { realm ->
            items.addAll(
                PriceAndShopListItem.createFromOffersList(
                    shoppingModelsResponse,
                    productDetailsViewModel.getProductFromCache(productId, realm),
                    shoppingLinkTransformer
                )
            )
        }

        // Offers are wrapped only when there is at least one, so an empty response shows no
        // header. Example: two offers give [ProductDetailsPriceShopHeaderItem, Headers, offer1,
        // offer2, Footer], five items, because the second insert at index 0 puts the header item
        // first.
        items.map { it.withRouter(appRouter) }.toMutableList().let {
            if (it.isNotEmpty()) {
                it.add(0, PriceAndShopListItem.Headers())
                it.add(0, ProductDetailsPriceShopHeaderItem())
                it.add(PriceAndShopListItem.Footer())
                return it.toList()
            }
        }
        return listOf()
    }

    /**
     * Inflates menu_lose when the product is already saved and menu_save otherwise, so only one
     * action is offered.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (productDetailsViewModel.checkIfProductIsSaved(productId)) {
            menuInflater.inflate(R.menu.menu_lose, menu)
        } else {
            menuInflater.inflate(R.menu.menu_save, menu)
        }
        spanMenuItems(menu)
        return true
    }

    /**
     * Each branch flips the saved flag and calls invalidateOptionsMenu, which reruns
     * onCreateOptionsMenu to swap the menu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_lose -> {
                productDetailsViewModel.markProductSaved(productId, false)
                invalidateOptionsMenu()
                return true
            }
            R.id.menu_save -> {
                productDetailsViewModel.markProductSaved(productId, true)
                invalidateOptionsMenu()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Intent extra key read by productId; callers must put a Long under it, since a missing or
         * zero value closes the screen.
         */
        const val PRODUCT_ID = "product_id"
    }
}
