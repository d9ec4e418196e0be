/*
 * Shows a list of brands read from a Realm cache that the view model fills. Each resume starts the
 * loading state and observes the view model's brand LiveData, while pull-to-refresh observes a
 * reload instead; both go through observeResult. When a result arrives, the Realm is refreshed and
 * the cache is read. An empty cache shows a message; otherwise initList builds the adapter once,
 * attaches the indexer and decorations, and fades the list in. The Realm opened in onCreate stays
 * open until onDestroy closes it.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.BrandsListAdapter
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
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.viewmodels.BrandsViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class BrandsListFragment : DefaultListFragment() {
    val databaseRealm: DatabaseRealm by inject()
    /**
     * Set in onCreate and closed in onDestroy, so it is usable only between those two callbacks.
     */
    lateinit var ratingsRealm: Realm
    val router: AppRouter by inject()
    val brandsViewModel: BrandsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ratingsRealm = databaseRealm.realmRatings
    }

    /**
     * The sticky decoration takes the adapter when it is built, so this must run after an adapter
     * is set, as setupAdapter does.
     */
    override fun getDecorations(): List<RecyclerView.ItemDecoration> {
        val dividerDecoration = UniversalItemsDividerDecoration.Builder()
                .setDividerDrawerForItemType(HorizontalDividerDrawer.Builder()
                        .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE, UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER)
                        .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER, UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER)
                        .setDrawIfLast(false)
                        .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_supercategory_list_padding))
                        .setDividerRightPadding(0)
                        .build(), UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE, UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER)
                .build()


        // The safe cast passes null when the adapter does not implement StickyHeaderInterface.
        val stickyDecoration =
                StickyHeaderItemDecoration(
                        recyclerView?.adapter as? StickyHeaderItemDecoration.StickyHeaderInterface,
                        recyclerView
                )
        return listOf(dividerDecoration, stickyDecoration)
    }

    override fun onRefresh() {
        super.onRefresh()
        observeResult(brandsViewModel.reloadBrands())
    }


    /**
     * Each call registers another observer tied to this fragment's lifecycle. The lambda that
     * receives a message shows it as the empty message. The other lambda reads the cache and
     * chooses between the empty message and the list.
     */
    private fun observeResult(liveData: LiveData<ResponseEntity>) {
        liveData.observe(this, LiveDataResponseItemObserver(this, { parent: BrandsListFragment, message: String ->
            parent.showEmptyMessage(message)
        }, { parent: BrandsListFragment ->
            // Refresh the realm first; if the cache is still empty, the empty message shows
            parent.ratingsRealm.refresh()
            if (parent.brandsViewModel.getBrandsFromCache(parent.ratingsRealm).isEmpty()) {
                parent.showEmptyMessage("No data to display")
            } else {
                parent.initList()
            }
        }))
    }

    fun initData() {
        startUpload()
        observeResult(brandsViewModel.brandsList)
    }

    fun initList() {
        // The adapter is built only once, so later results keep the existing adapter and its data.
        if (recyclerView?.adapter == null) {
            setupAdapter()
        }
        stopUpload()

        // Both views start fully transparent and fade to fully opaque.
        indexer?.doAnimationAlpha(0f, 1f)
        recyclerView?.doAnimationAlpha(0f, 1f)
    }

    fun setupAdapter() {
        // Refreshing first lets the cache query see writes made since the Realm was last
        // refreshed.
        ratingsRealm.refresh()

        recyclerView?.adapter = BrandsListAdapter(brandsViewModel.getBrandsFromCache(ratingsRealm))
        recyclerView?.contentDescription = "brands_list"
        // The safe cast leaves the indexer with no adapter when the list adapter is not an
        // AlphabetAdapter.
        indexer?.setAdapter(recyclerView?.adapter as? NewIndexScroller.AlphabetAdapter)

        // Clearing first stops repeated setup from stacking duplicate dividers and sticky headers.
        recyclerView?.removeAllDecorations()

        getDecorations().forEach { recyclerView?.addItemDecoration(it) }
    }

    override fun onStop() {
        super.onStop()
        recyclerView?.removeAllDecorations()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending request and detaches the indexer before closing the Realm that the
        // adapter's data came from.
        brandsViewModel.cancelBrandsRequest()
        indexer?.setAdapter(null)
        ratingsRealm.close()
    }
}
