/*
 * Shows the videos of one product category in a list. The category id is read from the fragment
 * arguments on attach. Once the view exists, the fragment opens a Realm, looks the category up and
 * observes the video LiveData that the Brightcove view model returns for it. Each emission either
 * fills the adapter and fades the list in, or shows a message chosen by connectivity and by
 * whether the list is empty. Pull to refresh repeats the lookup with withCache false, and becoming
 * visible or resuming sends the category path to analytics.
 */
package org.fenlador.ratings.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.VideosAdapter
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.isOnline
import org.fenlador.ratings.viewmodels.BrightCoveViewModel
import org.fenlador.ratings.viewmodels.CategoriesViewModel
import org.koin.android.ext.android.get
import org.koin.android.viewmodel.ext.android.getViewModel

class VideosListFragment : DefaultListFragment() {

    private val analytics: Analytics by lazy { get<Analytics>() }
    private val databaseRealm: DatabaseRealm by lazy { get<DatabaseRealm>() }
    private val categoriesViewModel by lazy { getViewModel<CategoriesViewModel>() }
    private val brightcoveViewModel by lazy { getViewModel<BrightCoveViewModel>() }

    /**
     * Stays 0 when there are no arguments or the key is absent, and initData then looks up
     * category 0.
     */
    private var categoryId: Long = 0

    private val videosAdapter = VideosAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            categoryId = getLong("parent_product_category_id", 0)
        }
    }

    /**
     * Builds a single divider decoration: white, list_item_divider_size thick, with no side
     * padding and none drawn after the last item.
     */
    override fun getDecorations(): List<RecyclerView.ItemDecoration> = mutableListOf<RecyclerView.ItemDecoration>().apply {
        HorizontalItemsDividerDecoration.Builder()
                .setDividerDrawer(HorizontalDividerDrawer.Builder()
                        .setDrawIfLast(false)
                        .setDividerColor(getColor(context, android.R.color.white))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(0)
                        .setDividerRightPadding(0)
                        .build())
                .build()
                .also(::add)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            contentDescription = "videos_list"
            adapter = videosAdapter
        }
        // startUpload runs before the first load; only a non-empty result later calls stopUpload.
        startUpload()
        initData()
    }

    override fun onRefresh() {
        super.onRefresh()
        initData(false)
    }

    /**
     * withCache defaults to true, so the first load passes true to getVideosForCategory and a
     * refresh passes false.
     */
    private fun initData(withCache: Boolean = true) {
        // The category is a managed Realm object, so it is used while the Realm is still open
        databaseRealm.realmRatings.use { realm ->
            val category = categoriesViewModel.getCategory(categoryId, realm)
            if (category != null) {
                observeResults(brightcoveViewModel.getVideosForCategory(category, withCache))
            }
            // With no category nothing is observed, and a generic error message is shown instead.
            if (category == null) {
                showEmptyMessage("Got unknown error")
            }
        }
    }

    private fun observeResults(videoResults: LiveData<List<BrightcoveVideo>>) {
        // The LiveDataObserver hands this fragment back as parent. A null value is a failed load:
        // when the context reports online, a generic message is shown; when it is offline, or the
        // context is null so the when sees null, the no-internet title and message are shown.
        videoResults.observe(this@VideosListFragment, LiveDataObserver<VideosListFragment, List<BrightcoveVideo>?>(this) { parent, value ->
            if (value == null) {
                when (parent.context?.isOnline()) {
                    true -> parent.showEmptyMessage("Got unknown exception")
                    else -> parent.showEmptyMessage(parent.getString(R.string.message_videos_no_internet), false, parent.getString(R.string.message_title_no_internet))
                }
                return@LiveDataObserver
            }
            // An empty list shows the no-videos title with empty body text and leaves the adapter
            // unchanged.
            if (value.isNotEmpty()) {
                videosAdapter.setData(value)
                parent.stopUpload()
                parent.recyclerView?.doAnimationAlpha(0f, 1f)
            } else parent.showEmptyMessage("", false, parent.getString(R.string.message_title_no_videos))
        })
    }

    @Suppress("OverridingDeprecatedMember")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both visibility paths log the category path, or "category-null" when the lookup fails;
        // onResume logs only while the user visible hint is true.
        if (isVisibleToUser) databaseRealm.realmRatings.use { realm ->
            analytics.videosList(categoriesViewModel.getCategory(categoryId, realm)?.path
                    ?: "category-null")
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) databaseRealm.realmRatings.use { realm ->
            analytics.videosList(categoriesViewModel.getCategory(categoryId, realm)?.path
                    ?: "category-null")
        }
    }

}
