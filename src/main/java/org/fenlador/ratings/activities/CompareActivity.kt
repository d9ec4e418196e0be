/*
 * Shows a three-column comparison of the products whose ids come in the launching intent, with a
 * header grid and a body grid that are each filled from CompareRepository LiveData. onCreate reads
 * the ids, sets up both RecyclerViews with empty adapters and then subscribes, and each emission
 * swaps in a new adapter. Clicks come back through CompareItemClickListener and either shrink and
 * rebuild the grids, hand the ids back to the caller, or open product details. onResume checks
 * again that the products exist and logs an analytics event, and start/stop registration with
 * askCRHelper keeps the bottom padding in step with the chat state.
 */
package org.fenlador.ratings.activities

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.realm.Realm
import io.realm.Sort
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.compare.CompareGridAdapter
import org.fenlador.ratings.compare.CompareGridItem
import org.fenlador.ratings.compare.CompareItemClickListener
import org.fenlador.ratings.databinding.ActivityCompareBinding
import org.fenlador.ratings.glide.GlideApp
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.CompareRepository
import org.fenlador.ratings.ui.AskCRMessageChangeListener
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.ui.decorations.GridItemsDividerDecoration
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.VerticalDividerDrawer
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.getColor
import org.koin.android.ext.android.inject

class CompareActivity : BaseActivity(), CompareItemClickListener, AskCRMessageChangeListener {
    private val compareRepository: CompareRepository by inject()
    private val databaseRealm: DatabaseRealm by inject()
    /**
     * Working set of ids: removeClicked shrinks it and addClicked returns it to the caller.
     */
    private var compareProductIds = longArrayOf()
    /**
     * The extra is used only if it is a Pair of String and Sort. Anything else, such as
     * Pair("name", 1) or a missing extra, falls back to overallDisplayScore descending.
     */
    private val compareSorting by lazy {
        intent?.extras?.getSerializable(COMPARE_SORTING_PAIR)
            ?.let { it as? Pair<*, *> }
            ?.takeIf { it.first is String && it.second is Sort }
            ?.let { pair -> Pair(pair.first as String, pair.second as Sort) }
            ?: Pair(Product::overallDisplayScore.name, Sort.DESCENDING)
    }
    /**
     * False when the intent has no extras or no such key.
     */
    private val compareFromAskCr by lazy {
        intent?.extras?.getBoolean(COMPARE_FROM_ASK_CR, false) ?: false
    }

    lateinit var binding: ActivityCompareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compareProductIds =
                intent?.extras?.getLongArray(COMPARE_PRODUCT_IDS_LONG_ARRAY) ?: longArrayOf()
        // With no ids there is nothing to compare, so the activity exits and skips the rest of
        // setup, including inflating binding.
        if (compareProductIds.isEmpty()) {
            exitWithMessage("Cannot do comparison")
            return
        }
        binding = ActivityCompareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.setText(R.string.title_compare)
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            // Empty placeholder with no image loader or listener, replaced when the LiveData first
            // emits.
            adapter = CompareGridAdapter(mutableListOf(), null, null)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addItemDecoration(buildDecoration())
        }
        binding.recyclerViewHeaderContainer.run {
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            adapter = CompareGridAdapter(mutableListOf(), null, null)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addItemDecoration(buildDecoration())
        }
        setupHeaders()
        setupGrid()
        // Counts only the ids that exist in Realm. If more than three exist, a tooltip with just a
        // close button shows the limit message.
        if (compareRepository.getProductCountInRealm(*compareProductIds) > 3) {
            TooltipDialog.Builder(this)
                    .prepareNotificationTooltip()
                    .setTitle(null)
                    .showConfirmButton(false, null, null)
                    .enableCloseButton(true)
                    .setMessage(R.string.message_compare_not_more_than_three_items)
                    .build()
                    ?.show()
        }
    }

    /**
     * The header adapter gets a Glide request manager, while the body grid passes null. The
     * callback uses the activity argument handed in by LiveDataObserver rather than capturing
     * this.
     */
    private fun setupHeaders() {
        compareRepository.buildHeadersGrid(compareSorting, compareFromAskCr, *compareProductIds)
                .observe(this, LiveDataObserver(this) { activity, data ->
                    activity.binding.recyclerViewHeaderContainer.adapter = CompareGridAdapter(data?.toMutableList()
                            ?: mutableListOf(), GlideApp.with(activity), activity)
                })
    }

    private fun setupGrid() {
        compareRepository.buildCompareGrid(compareSorting, *compareProductIds)
                .observe(this, LiveDataObserver(this) { activity, data ->
                    activity.binding.recyclerView.adapter = CompareGridAdapter(data?.toMutableList()
                            ?: mutableListOf(), null, activity)
                })
    }

    /**
     * filter drops every copy of the id. The cell is removed in place from the body adapter, and
     * the activity exits with a cancel result once no ids or products remain. Only when exactly
     * three products remain are both grids resubscribed: for example, 4 ids minus one gives 3 and
     * a rebuild, while 3 minus one gives 2 and only the in-place removal.
     */
    override fun removeClicked(item: CompareGridItem) {
        compareProductIds = compareProductIds.toList()
                .filter { it != item.productId }
                .toLongArray()

        (findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? CompareGridAdapter)?.removeItem(item)
        // getProducts queries again on each call, so the size check below sees the post-removal
        // state.
        if (compareProductIds.isEmpty() || getProducts().isEmpty()) {
            setResult(Screen.ResultCodes.RESULT_COMPARE_CANCEL)
            appRouter.exit()
        } else if (getProducts().size == 3) {
            setupHeaders()
            setupGrid()
        }
    }

    /**
     * Returns the current ids with RESULT_ADD and closes this screen.
     */
    override fun addClicked() {
        val intent = Intent()
        intent.putExtra("extra_current_products_long_array", compareProductIds)
        setResult(Screen.ResultCodes.RESULT_ADD, intent)
        appRouter.exit()
    }

    override fun itemClicked(item: CompareGridItem) {
        appRouter.navigateTo(Screen.Ratings.ProductDetails(item.productId))
    }

    /**
     * Both grids share this decoration. Horizontal lines skip the last row, and the column count
     * of 3 must match the span count of both GridLayoutManagers.
     */
    private fun buildDecoration(): RecyclerView.ItemDecoration {
        return GridItemsDividerDecoration.Builder()
                .setHorizontalDivider(HorizontalDividerDrawer.Builder()
                        .setDrawIfLast(false)
                        .setDividerColor(getColor(this, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(0)
                        .setDividerRightPadding(0)
                        .build())
                .setVerticalDividerDrawer(VerticalDividerDrawer.Builder()
                        .setDividerTopPadding(0)
                        .setDividerBottomPadding(0)
                        .setDividerColor(getColor(this, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .build() as VerticalDividerDrawer)
                .setColumnsCount(3)
                .build()
    }

    /**
     * Paired with onStop, so askCRHelper callbacks arrive only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        askCRHelper.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        askCRHelper.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // use closes the ratings Realm when the block ends. getProducts is called without it here,
        // so the lookup goes through compareRepository. Because use is inline, the return below
        // leaves onResume and skips setUpVisibility, but the Realm is still closed.
        databaseRealm.getRealmRatings().use {
            val products = getProducts()
            if (products.isEmpty()) {
                exitWithMessage("Cannot find products to compare.")
                return
            }
            // compare analytics
            val productNames = products.map {
                "${it.brandName} ${it.modelName}"
            }
            // The group comes from the first product in sorted order, or is empty when the
            // category is missing.
            val productGroup = products.firstOrNull()?.productCategory?.productGroupName ?: ""
            analytics.compare(productGroup, productNames, *compareProductIds)
        }
        setUpVisibility()
    }

    /**
     * With a Realm it runs the static query on that instance; otherwise, or if that query yields
     * null, it falls back to the injected repository.
     */
    private fun getProducts(realm: Realm? = null) =
            realm?.let {
                CompareRepository.getProductsFromRealm(it, compareSorting, compareProductIds)
            } ?: compareRepository.getProducts(compareSorting, *compareProductIds)

    /**
     * Exits, detaches the navigator, then posts the message through the router.
     */
    private fun exitWithMessage(message: String) {
        appRouter.exit()
        navigatorHolder.removeNavigator()
        appRouter.showSystemMessage(message)
    }

    /**
     * runOnUiThread lets this listener callback run from any thread.
     */
    override fun setUpVisibility() {
        runOnUiThread {
            val askCrPadding = resources.getDimensionPixelSize(R.dimen.ask_cr_fab_bottom_padding)
            // During a chat, the bottom padding is set to the FAB clearance.
            if (sharedPreferencesHelper.askCRChatInProgress) {
                binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, binding.recyclerView.paddingTop,
                        binding.recyclerView.paddingRight, askCrPadding)
            } else {
                // Removes the clearance only if it fits. With askCrPadding 56, a padding of 56
                // becomes 0 and a padding of 20 stays 20.
                val newBottomPadding =
                        if (binding.recyclerView.paddingBottom >= askCrPadding) {
                            binding.recyclerView.paddingBottom - askCrPadding
                        } else {
                            binding.recyclerView.paddingBottom
                        }
                binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, binding.recyclerView.paddingTop,
                        binding.recyclerView.paddingRight, newBottomPadding)
            }
            binding.recyclerView.requestLayout()
        }
    }

    /**
     * Notification counts are not shown on this screen.
     */
    override fun notificationCountChanged() = Unit

    override fun needMenu() = false

    /**
     * Intent extra keys read in onCreate and by the lazy fields.
     */
    companion object {
        const val COMPARE_PRODUCT_IDS_LONG_ARRAY = "compare_product_ids_long_array"
        const val COMPARE_SORTING_PAIR = "compare_sorting_pair"
        const val COMPARE_FROM_ASK_CR = "compare_from_ask_cr"
    }
}
