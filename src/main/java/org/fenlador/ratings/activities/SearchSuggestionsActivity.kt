/*
 * Shows a full-screen search overlay whose toolbar search view sends each edit of the text to
 * SearchViewModel and lists the returned suggestions in a RecyclerView. Results are observed from
 * onResume to onPause. The divider decoration and the menu are rebuilt in onStart, and the
 * decoration and search listeners are removed in onStop. Submitting a query sets isSearchDone and
 * navigates to the results screen, while closing, collapsing or tapping the container exits. An
 * ACTION_SEARCH intent sets isSearchDone and exits without inflating any layout, and finish()
 * reads isSearchDone to decide whether the exit animation is dropped.
 */
package org.fenlador.ratings.activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.PreSearchAdapter
import org.fenlador.ratings.databinding.ActivitySearchBinding
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.TypefacesUtils
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.viewmodels.SearchResultItem
import org.fenlador.ratings.viewmodels.SearchViewModel
import org.koin.android.viewmodel.ext.android.getViewModel

class SearchSuggestionsActivity : BaseActivity(),
        SearchView.OnCloseListener,
        MenuItem.OnActionExpandListener,
        SearchView.OnQueryTextListener {

    lateinit var binding: ActivitySearchBinding

    private val searchViewModel by lazy {
        getViewModel<SearchViewModel>()
    }
    /**
     * Set on submit or on an ACTION_SEARCH intent; while false, finish() turns off the exit
     * transition.
     */
    private var isSearchDone = false
    /**
     * Kept so onStop can detach the listeners from this item's action view.
     */
    private var menuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This branch leaves binding uninitialized and asks the router to exit straight away.
        if (intent.action == Intent.ACTION_SEARCH) {
            isSearchDone = true
            appRouter.exit()
        } else {
            binding = ActivitySearchBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // Makes the window fill the screen whatever size the theme would give it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            binding.constraintContainerSearch.setOnClickListener {
                appRouter.exit()
            }
            binding.recyclerViewSearchResults.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // The adapter starts empty; observeSearchResults replaces its items through
            // updateItems.
            binding.recyclerViewSearchResults.adapter = PreSearchAdapter(emptyList())

            with (binding.toolbar) {
                // Removes only the left inset and keeps the current right one, so the search field
                // starts at the toolbar's edge.
                setContentInsetsAbsolute(0, binding.toolbar.currentContentInsetRight)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeObservers in onPause, so the list only takes updates while the
        // activity is resumed.
        observeSearchResults(searchViewModel.getSearchResults())
    }

    private fun observeSearchResults(searchResults: LiveData<List<SearchResultItem>>) {
        // A null list is shown as empty, and the as? cast skips the update if the adapter is of
        // another type.
        searchResults.observe(this, LiveDataObserver(this) { activity, list ->
            (activity.binding.recyclerViewSearchResults.adapter as? PreSearchAdapter)?.updateItems(list ?: emptyList())
        })
    }

    override fun needMenu() = false

    override fun getBackIconResourceId() = R.drawable.ic_arrow_back_black_24px

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        menuItem = menu?.findItem(R.id.menu_search)

        val searchView: SearchView? = menuItem?.actionView as? SearchView
        if (searchView != null) {
            // Opens the field at once; the expand listener is attached only after
            // expandActionView, so this first expansion never reaches onMenuItemActionExpand.
            searchView.isIconified = false
            menuItem?.expandActionView()
            searchView.setOnCloseListener(this)
            searchView.setOnQueryTextListener(this)
            menuItem?.setOnActionExpandListener(this)

            val searchSrcText = searchView.findViewById<TextView>(R.id.search_src_text)
            // Applies the regular typeface to the inner text field found by its id; if it is not
            // found, nothing changes.
            searchSrcText?.typeface = TypefacesUtils.getTypefaceBySelectorValue(searchView.context, TypefacesUtils.TypefaceCode.AVERTA_REGULAR)
        }

        return true
    }

    override fun onPause() {
        super.onPause()
        searchViewModel.getSearchResults().removeObservers(this)
    }

    // close search view
    override fun onClose(): Boolean {
        appRouter.exit()
        return true
    }

    // collapse search view
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        appRouter.exit()
        return true
    }

    //expand search view
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Returning false blocks any expansion requested while this listener is attached.
        return false
    }

    // submit button or enter on keyboard while typing
    override fun onQueryTextSubmit(query: String?): Boolean {
        isSearchDone = true
        // A null query is passed on as an empty string.
        appRouter.navigateTo(Screen.Common.SearchResults(query ?: ""))

        return true
    }

    // intercept every symbol user typing
    override fun onQueryTextChange(newText: String?): Boolean {
        // Runs on every change, with null treated as empty; results come back through the observed
        // LiveData.
        searchViewModel.doSearchQuery(newText ?: "", true)

        return true
    }

    override fun finish() {
        super.finish()

        if (!isSearchDone) {
            // Both zeros remove the closing animation when the user leaves without searching.
            overridePendingTransition(0, 0)
        }
    }

    override fun onStart() {
        super.onStart()

        // A new decoration is added on every start and removeAllDecorations in onStop clears it,
        // so dividers never stack; each item gets a bottom divider except the last.
        binding.recyclerViewSearchResults.addItemDecoration(
                HorizontalItemsDividerDecoration.Builder()
                        .setDividerDrawer(
                                HorizontalDividerDrawer.Builder()
                                        .setDividerGravity(Gravity.BOTTOM)
                                        .setDrawIfLast(false)
                                        .setDividerColor(getColor(R.color.cr_list_item_divider_color))
                                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                                        .build()
                        )
                        .build()
        )
        // Rebuilds the menu so onCreateOptionsMenu expands the search view again and reattaches
        // the listeners cleared in onStop.
        invalidateOptionsMenu()
    }

    override fun onStop() {
        super.onStop()
        binding.recyclerViewSearchResults.removeAllDecorations()

        (menuItem?.actionView as? SearchView)?.let {
            // Listeners stay detached while stopped until the menu is rebuilt in onStart.
            it.setOnCloseListener(null)
            it.setOnQueryTextListener(null)
            menuItem?.setOnActionExpandListener(null)
        }
    }

}
