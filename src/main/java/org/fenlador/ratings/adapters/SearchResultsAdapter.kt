/*
 * Feeds a RecyclerView of mixed search results whose items are grouped by itemType, and tells
 * StickyHeaderItemDecoration where group headers fall. The constructor and updateItems both
 * rebuild indexes, the start positions of groups, so that getHeaderPositionForItem can answer from
 * it, while isHeader checks the current and previous item types directly. onBindViewHolder shows
 * the inline header view on header rows and fills it through bindHeaderData, which picks a string
 * resource by the header item's type. Routing and database access come from Koin and reach
 * SearchAdapter through the router and database overrides.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.SearchAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.SearchResultViewHolder
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.viewmodels.SearchResultItem
import org.koin.core.KoinComponent
import org.koin.core.inject

class SearchResultsAdapter(searchResults: MutableList<SearchResultItem>) :
    SearchAdapter<SearchResultViewHolder>(searchResults), KoinComponent,
    StickyHeaderItemDecoration.StickyHeaderInterface {

    private val appRouter: AppRouter by inject()
    private val databaseRealm: DatabaseRealm by inject()
    /**
     * Ascending item positions where a group starts, read by getHeaderPositionForItem and valid
     * only for the list setIndexes last ran on.
     */
    private var indexes: MutableList<Int> = mutableListOf()

    init {
        // The superclass constructor has already stored the list, so items is readable here.
        setIndexes()
    }

    private fun setIndexes() {
        indexes = mutableListOf()
        var prev: SearchResultItem? = null
        // prev holds the first item of the current group, not the previous item, because it
        // changes only when a group start is recorded. Types 1 and 6 share a group, as do 2 and 5,
        // and types matching no branch are skipped. Example: types [3,3,4,4,2,5,1] give indexes
        // [0,2,4,6].
        items.forEachIndexed { i, it ->
            when (it.itemType) {
                // models
                1, 6 -> {
                    if (prev == null || (prev!!.itemType != 1 && prev!!.itemType != 6)) {
                        indexes.add(i)
                        prev = it
                    }
                }

                // categories
                2, 5 -> {
                    if (prev == null || (prev!!.itemType != 2 && prev!!.itemType != 5)) {
                        indexes.add(i)
                        prev = it
                    }
                }

                // brands
                3 -> {
                    // Type 3 starts a group only when nothing has been recorded yet, and it is
                    // recorded at position 0 rather than i.
                    if (prev == null) {
                        indexes.add(0)
                        prev = it
                    }
                }

                // car makes
                4 -> {
                    if (prev == null || prev!!.itemType != 4) {
                        indexes.add(i)
                        prev = it
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        // Every bind sets the header visibility explicitly, since a recycled holder keeps whatever
        // state its previous row left.
        val isHeaderItem = isHeader(position)
        if (isHeaderItem) {
            holder.header_include?.doVisible()
        } else {
            holder.header_include?.doGone()
        }
        val item = getItemAt(position)
        holder.resultName?.text = item.itemName
        setContentDescription(item, holder.resultName)

        if (isHeaderItem) {
            holder.header_include?.let {
                bindHeaderData(it, position)
            }
        }

        // The click re-reads the item at the bound position instead of keeping the item from bind
        // time.
        holder.itemView.setOnClickListener {
            onSearchSuggestionClicked(getItemAt(position))
        }
    }

    override val router: AppRouter get() {
        return appRouter
    }

    override val database: DatabaseRealm get() {
        return databaseRealm
    }

    override fun updateItems(items: List<SearchResultItem>) {
        super.updateItems(items)
        // Group starts are rebuilt after the base class takes the new list, so headers match the
        // new content.
        setIndexes()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        return SearchResultViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_search_result,
                parent,
                false
            )
        )
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Returns the start of the group that holds itemPosition: with indexes [0,2,4,6], position
        // 5 gives 4. If indexes is empty or every entry is above itemPosition, the result is -1.
        return indexes.findLast {
            it <= itemPosition
        } ?: -1
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        header.findViewById<CustomFontTextView>(R.id.text_header)?.let {
            val item = getItemAt(headerPosition)
            // Types 2 and 5 share the category header, and types 1, 6 and any other type fall to
            // the models header.
            val text = when (item.itemType) {
                2 -> R.string.search_category_header
                3 -> R.string.search_brands_header
                5 -> R.string.search_category_header
                4 -> R.string.search_car_makes_header
                else -> R.string.search_models_header
            }
            it.setText(text)
        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        val type = getItemAt(itemPosition).itemType
        // A row is a header when it is first or when the previous type belongs to a group ranked
        // earlier, in the order 3, then 4, then 2 or 5, then 1 or 6. Types outside 1 to 6 are
        // never headers.
        return if (type == 1 || type == 6) {
            if (itemPosition == 0) true
            else {
                val typeOfPrev = getItemAt(itemPosition - 1).itemType
                typeOfPrev == 2 ||
                        typeOfPrev == 4 ||
                        typeOfPrev == 3 ||
                        typeOfPrev == 5
            }
        } else if (type == 2 || type == 5) {
            if (itemPosition == 0) true
            else {
                val typeOfPrev = getItemAt(itemPosition - 1).itemType
                typeOfPrev == 3 ||
                        typeOfPrev == 4
            }
        } else if (type == 3) {
            itemPosition == 0 // this header is first
        } else if (type == 4) {
            if (itemPosition == 0) true
            else {
                val typeOfPrev = getItemAt(itemPosition - 1).itemType
                typeOfPrev == 3
            }
        } else {
            false
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Header rows get their own view type, so RecyclerView recycles them apart from plain
        // rows, although onCreateViewHolder inflates the same layout for both.
        if (isHeader(position)) return UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER
        return UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        // Every header uses this one layout, whatever its position.
        return R.layout.header_supercategory_item
    }
}
