/*
 * Shows search results for a query passed in the launching intent. The query is read and checked,
 * the view model is asked to search, and its LiveData list is observed to fill the adapter and to
 * switch between the result list and a no-match alert. A blank or missing query asks the router to
 * exit before any layout is inflated. Item decorations are added in onStart and removed in onStop,
 * so they are rebuilt each time the screen becomes visible instead of piling up.
 */
package org.fenlador.ratings.activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.SearchResultsAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ActivitySearchResultsBinding
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.ui.decorations.UniversalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.getColor as getColorCompat
import org.fenlador.ratings.utils.isGone
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.viewmodels.SearchResultItem
import org.fenlador.ratings.viewmodels.SearchViewModel
import org.koin.android.viewmodel.ext.android.getViewModel

class SearchResultsActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key for the query text; a blank value makes the screen exit.
         */
        const val QUERY_STRING = "query_string"
    }

    private lateinit var binding: ActivitySearchResultsBinding

    /**
     * Created lazily, on first use in initSearch, which runs only after the intent's query has
     * passed the check.
     */
    private val searchViewModel: SearchViewModel by lazy {
        getViewModel(SearchViewModel::class)
    }

    /**
     * Holds the query from the latest intent; the observer also reads it to build the no-match
     * alert title.
     */
    private var queryString = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a blank query the router exit is requested and the layout is never inflated.
        if (!checkIfQueryExist(intent)) return
        binding = ActivitySearchResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitle.text = getString(R.string.title_activity_search_results)

        binding.recyclerViewSearchResults.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Starts with an empty list; the observer replaces the items whenever results arrive.
        binding.recyclerViewSearchResults.adapter = SearchResultsAdapter(mutableListOf())

        // Zeroes the left inset while keeping the current right one, so the title starts at the
        // toolbar's edge.
        binding.toolbar.setContentInsetsAbsolute(0, binding.toolbar.currentContentInsetRight)

        initSearch()
    }

    /**
     * A new intent for this activity overwrites queryString before the search runs again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!checkIfQueryExist(intent)) return
        initSearch()
    }

    /**
     * Stores the extra into queryString as a side effect. A null intent and a missing extra both
     * become "", which is blank, as is a whitespace-only query like "   ".
     */
    private fun checkIfQueryExist(intent: Intent?): Boolean {
        queryString = intent?.getStringExtra(QUERY_STRING) ?: ""
        if (queryString.isBlank()) {
            appRouter.exit()
            return false
        }

        return true
    }

    private fun initSearch() {
        // Observation is set up before the query starts, so the list the query publishes reaches
        // the adapter.
        observeSearchResults(searchViewModel.getSearchResults())
        searchViewModel.doSearchQuery(queryString, false)
    }

    /**
     * A null list is treated like an empty one: the adapter is cleared and the alert is shown.
     */
    private fun observeSearchResults(searchResults: LiveData<List<SearchResultItem>>) =
        searchResults.observe(this, LiveDataObserver(this) { activity, searchResItems ->
            with(activity) {
                (binding.recyclerViewSearchResults.adapter as? SearchResultsAdapter)
                    ?.updateItems((searchResItems ?: emptyList()).toMutableList())
                if (searchResItems.isNullOrEmpty()) {
                    // Fades the alert in only when it is hidden, so a repeated empty result does
                    // not restart the animation.
                    if (binding.alertView.isGone()) binding.alertView.doAnimationAlpha()
                    if (binding.recyclerViewSearchResults.isVisible()) binding.recyclerViewSearchResults.doAnimationAlpha(
                        1.0f,
                        0.0f
                    )

                    // Runs of whitespace collapse to single spaces and the ends are trimmed, so "
                    // red   wine " appears as "red wine".
                    binding.alertView.setAlertTitle(
                        getString(
                            R.string.alert_title_no_search_match,
                            queryString
                                .replace("\\s+".toRegex(), " ")
                                .trim()
                        )
                    )
                } else {
                    binding.alertView.doGone()
                    if (binding.alertView.isVisible()) binding.alertView.doAnimationAlpha(1.0f, 0.0f)
                    // Fades the list back in only if an earlier empty result hid it.
                    if (binding.recyclerViewSearchResults.isGone()) binding.recyclerViewSearchResults.doAnimationAlpha()
                }
            }
        })

    /**
     * Bottom dividers apply to the two sticky item types and are not drawn after the last item.
     * The sticky header decoration gets the adapter only if it implements the header interface;
     * otherwise it is passed null.
     */
    private fun setupItemDecorations() {
        binding.recyclerViewSearchResults.addItemDecoration(
            UniversalItemsDividerDecoration.Builder()
                .setDividerDrawerForItemType(
                    HorizontalDividerDrawer.Builder()
                        .setDividerGravity(Gravity.BOTTOM)
                        .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE, UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER)
                        .setBottomStoppersForViewType(UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER, UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER)
                        .setDrawIfLast(false)
                        .setDividerColor(getColorCompat(this, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(0)
                        .setDividerRightPadding(0)
                        .build(),
                    UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE,
                    UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER
                )
                .build()
        )
        val stickyHeaderListener =
            binding.recyclerViewSearchResults.adapter as? StickyHeaderItemDecoration.StickyHeaderInterface
        binding.recyclerViewSearchResults.addItemDecoration(
            StickyHeaderItemDecoration(
                stickyHeaderListener,
                binding.recyclerViewSearchResults
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Decorations are added here and cleared in onStop, so each stop/start cycle leaves
        // exactly one set.
        setupItemDecorations()
    }

    override fun onStop() {
        super.onStop()
        binding.recyclerViewSearchResults.removeAllDecorations()
    }
}
