/*
 * Shows the featured categories as a list whose items are read from a Realm-backed cache, using a
 * Realm instance opened in onCreate and closed in onDestroy. Once the view exists, it starts the
 * loading indicator and observes the view model's LiveData. The success callback refreshes the
 * Realm and then either shows the empty message or attaches the adapter once and fades the list
 * in. A pull-to-refresh observes the view model's reload LiveData through the same callbacks.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.FeaturedCategoriesAdapter
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataResponseItemObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.viewmodels.SuperCategoriesViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class FeaturedCategoriesFragment : DefaultListFragment() {
    /**
     * Valid from onCreate until onDestroy; the observer callbacks and setupAdapter both query the
     * cache through it.
     */
    lateinit var ratingsRealm: Realm
    val databaseRealm: DatabaseRealm by inject()
    val router: AppRouter by inject()
    val userRepository: UserRepository by inject()
    private val superCategoriesViewModel: SuperCategoriesViewModel by viewModel()

    /**
     * One divider after every item, including the last, inset on the left by the supercategory
     * list padding and flush on the right.
     */
    override fun getDecorations(): List<RecyclerView.ItemDecoration> =
        listOf(
            HorizontalItemsDividerDecoration.Builder()
                .setDividerDrawer(
                    HorizontalDividerDrawer.Builder()
                        .setDrawIfLast(true)
                        .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_supercategory_list_padding))
                        .setDividerRightPadding(0)
                        .build()
                )
                .build()
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before onViewCreated runs, so it is already set when observeResult's callbacks
        // fire.
        ratingsRealm = databaseRealm.realmRatings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView?.isVerticalScrollBarEnabled = false

        // The loading state starts here and ends only in the non-empty success branch; both empty
        // paths show a message instead.
        startUpload()
        observeResult(superCategoriesViewModel.getFeaturedCategories())

    }

    /**
     * The callbacks reach the fragment through the parent argument they are given, not through the
     * enclosing this.
     */
    private fun observeResult(liveData: LiveData<ResponseEntity>) {
        liveData.observe(
            viewLifecycleOwner, LiveDataResponseItemObserver(
                this,
                { parent, message -> parent.showEmptyMessage(message) },
                { parent ->
                    // Refresh the realm first; if the cache is still empty, the empty message shows
                    parent.ratingsRealm.refresh()
                    if (parent.superCategoriesViewModel.getFeaturedCategoriesFromCache(parent.ratingsRealm).isEmpty()) {
                        parent.showEmptyMessage("No data to display")
                    } else {
                        // The adapter is built only once; later successes, such as after
                        // onRefresh, keep the adapter and the list it was given.
                        if (parent.recyclerView?.adapter == null) {
                            parent.setupAdapter()
                        }
                        parent.stopUpload()
                        parent.recyclerView?.doAnimationAlpha(0f, 1f)
                    }
                }
            )
        )
    }

    fun setupAdapter() {
        // Refreshing first lets the cache query see the latest Realm writes before the adapter
        // takes the results.
        ratingsRealm.refresh()
        recyclerView?.adapter = FeaturedCategoriesAdapter(
            superCategoriesViewModel.getFeaturedCategoriesFromCache(ratingsRealm),
            userRepository.getUserSignedState(),
        )
    }

    override fun onRefresh() {
        super.onRefresh()

        // Each refresh registers another observer on the LiveData that reloadFeaturedCategories
        // returns, tied to the view's lifecycle.
        observeResult(superCategoriesViewModel.reloadFeaturedCategories())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The in-flight request is cancelled and the indexer is detached before the Realm closes.
        superCategoriesViewModel.cancelFeaturedCategories()
        indexer?.setAdapter(null)
        ratingsRealm.close()
    }

}
