/*
 * Shows an A-to-Z category list, read from a Realm-backed cache, in a recycler view with sticky
 * headers, dividers and an alphabet index scroller. Each resume starts a cached load through the
 * view model and observes it. On success, an empty cache refreshes the realm and loads again;
 * otherwise the list is built and faded in. Pull to refresh observes a full reload instead. The
 * realm comes from the injected database in onCreate and is closed in onDestroy.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.SuperCategoriesListAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.NewIndexScroller
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.ui.decorations.UniversalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataResponseItemObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.viewmodels.AtoZViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class AtoZCategoriesFragment : DefaultListFragment() {

    private val TAG = "AtoZCategoriesFragment"
    val databaseRealm: DatabaseRealm by inject()
    val router: AppRouter by inject()
    lateinit var ratingsRealm: Realm
    val atoZViewModel: AtoZViewModel by viewModel()
    lateinit var stickyDecoration: StickyHeaderItemDecoration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit realm is read by setupAdapter and the load callbacks, so it must be set
        // here before onResume starts any load.
        ratingsRealm = databaseRealm.realmRatings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.isVerticalScrollBarEnabled = false
        recyclerView?.contentDescription = "a_to_z_List"
    }

    /**
     * Each call adds a new observer owned by this fragment, and the success callback can call this
     * method again, so loads repeat for as long as the cache stays empty after a success.
     */
    private fun observeResult(it: LiveData<ResponseEntity>) {
        it.observe(
            this, LiveDataResponseItemObserver(
                this,
                { fragment, message ->
                    fragment.showEmptyMessage(message)
                },
                { fragment ->
                    // Cache still empty: refresh the realm and load again
                    if (fragment.atoZViewModel.getAtoZItemsFromCache().isEmpty()) {
                        // Realm refresh moves this realm to the latest version, so the next cache
                        // read can see items written since it was last read.
                        fragment.ratingsRealm.refresh()
                        fragment.observeResult(
                            fragment.atoZViewModel.loadAtoZItemsUsingCache()
                        )
                    } else {
                        // The cache has items, so the list is built, or reused, and shown.
                        fragment.initList()
                    }
                }
            )
        )
    }

    /**
     * A single divider drawer is registered for both the sticky average and the sticky header view
     * types. It is padded on the left only and draws nothing after the last item.
     */
    override fun getDecorations(): List<RecyclerView.ItemDecoration> {
        return listOf(
            UniversalItemsDividerDecoration.Builder().setDividerDrawerForItemType(
                HorizontalDividerDrawer.Builder()
                    .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE, UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER)
                    .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER, UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER)
                    .setDrawIfLast(false)
                    .setDividerColor(
                        getColor(context, R.color.cr_list_item_divider_color)
                    )
                    .setDividerSize(
                        resources.getDimensionPixelSize(R.dimen.list_item_divider_size)
                    )
                    .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_supercategory_list_padding))
                    .setDividerRightPadding(0)
                    .build(),
                UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE,
                UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER
            )
                .build()
        )
    }

    fun initData() {
        startUpload()
        observeResult(atoZViewModel.loadAtoZItemsUsingCache())
    }

    fun initList() {
        // The adapter is built only once. Later successful loads keep the existing adapter instead
        // of building a new one here.
        if (recyclerView?.adapter == null) {
            setupAdapter()
        }
        // The adapter is passed to the decoration only if it implements StickyHeaderInterface;
        // otherwise null is passed.
        if (!this::stickyDecoration.isInitialized)
            stickyDecoration = StickyHeaderItemDecoration(recyclerView?.adapter as? StickyHeaderItemDecoration.StickyHeaderInterface, recyclerView)
        // Removing before adding stops repeated initList calls from stacking duplicate sticky
        // decorations.
        recyclerView?.removeItemDecoration(stickyDecoration)
        recyclerView?.addItemDecoration(stickyDecoration)
        // This ends the loading state started by initData.
        stopUpload()
        indexer?.doAnimationAlpha(0f, 1f)
        recyclerView?.doAnimationAlpha(0f, 1f)
    }

    fun setupAdapter() {
        // Refreshing first means the adapter is built from the latest realm data.
        ratingsRealm.refresh()
        recyclerView?.adapter = SuperCategoriesListAdapter(atoZViewModel.getAtoZItemsFromCache().toMutableList())
        // The indexer gets the adapter only if it implements AlphabetAdapter; otherwise it gets
        // null.
        indexer?.setAdapter(recyclerView?.adapter as? NewIndexScroller.AlphabetAdapter?)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Refresh observes a reload rather than the cache-first load.
        observeResult(atoZViewModel.reloadAtoZItems())
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts a new load and adds another observer.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending load is cancelled and the indexer is detached before the realm closes, so
        // nothing should read ratingsRealm after this.
        atoZViewModel.cancelAtoZ()
        indexer?.setAdapter(null)
        ratingsRealm.close()
    }
}
