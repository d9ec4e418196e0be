/*
 * Shows an alphabetical list with a sticky letter header and supplies letter indexes to
 * NewIndexScroller. indexesRealm lazily builds one Index per distinct uppercased first letter,
 * pointing at the first item with that letter, and the result is cached until aToZItems is
 * replaced. isHeader, getHeaderPositionForItem, getHeaderValue and the indexes property all read
 * that cache, so only the first item of each letter becomes a header and the list is expected to
 * be grouped by first letter. Click listeners are set in itemAttached and cleared in itemDetached,
 * and a click navigates according to the item type.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Locale

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.SimpleRecyclerViewAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.AtoZCategoryViewHolder
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.ui.NewIndexScroller
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.viewmodels.AtoZListItem
import org.koin.core.KoinComponent
import org.koin.core.inject

class SuperCategoriesListAdapter(items: MutableList<AtoZListItem>) :
    SimpleRecyclerViewAdapter<AtoZListItem, AtoZCategoryViewHolder>(),
    StickyHeaderItemDecoration.StickyHeaderInterface,
    NewIndexScroller.AlphabetAdapter, KoinComponent {
    // memo indexesRealm
    private var _indexesRealm: MutableList<NewIndexScroller.Index>? = null

    private val router: AppRouter by inject()

    private var aToZItems: MutableList<AtoZListItem> = items
        set(value) {
            field = value
            // Clearing the cache before notifyDataSetChanged means the rebind reads letters
            // computed from the new list.
            _indexesRealm = null
            notifyDataSetChanged()
        }

    private var indexesRealm: MutableList<NewIndexScroller.Index>
        get() {
            if (_indexesRealm == null) {
                _indexesRealm = mutableListOf()
                val firstLetters = mutableSetOf<String>()
                // Example: names apple, Avocado, banana give [A at 0, B at 2]. Locale.ROOT keeps
                // the uppercasing independent of the device locale, and the set skips letters
                // already seen.
                aToZItems.forEachIndexed { i, it ->
                    val firstLetter = it.itemName.first().toString().uppercase(Locale.ROOT)
                    if (!firstLetters.contains(firstLetter)) {
                        firstLetters.add(firstLetter)
                        _indexesRealm!!.add(NewIndexScroller.Index(firstLetter, i))
                    }
                }
            }
            return _indexesRealm!!
        }
        set(value) {
            // An assigned list stays in use until aToZItems is replaced, which resets it to null.
            _indexesRealm = value
        }

    override fun onBindViewHolder(holder: AtoZCategoryViewHolder, position: Int) {
        val item = aToZItems[position]
        if (isHeader(position)) {
            // display header view on the first item of a letter
            holder.header_include?.doVisible()
        } else {
            // keep header view off
            holder.header_include?.doGone()
        }
        // set header value
        holder.header?.text = getHeaderValue(getHeaderPositionForItem(position))
        holder.superName?.text = item.itemName
    }

    override fun itemAttached(holder: AtoZCategoryViewHolder, item: AtoZListItem?) {
        // The item is captured when the view is attached. itemDetached undoes this.
        holder.itemView.setOnClickListener {
            // item is the one captured at attach time and may be null, in which case no branch
            // matches and the click does nothing.
            when (item?.itemType) {
                1 -> { // supercats
                    router.navigateTo(Screen.Ratings.CatsOrProds(item.itemId))
                }
                2 -> { // car type
                    router.navigateTo(Screen.Cars.CarsByType(item.itemId, item.itemName))
                }
                3 -> { // allCars
                    router.navigateTo(Screen.Cars.Home())
                }
                else -> {
                    // unknown - do nothing
                }
            }
        }
    }

    override fun itemRecycled(holder: AtoZCategoryViewHolder, item: AtoZListItem?) {
        // Do nothing
    }

    override fun itemDetached(holder: AtoZCategoryViewHolder, item: AtoZListItem?) {
        // Pairs with itemAttached, so a detached view no longer navigates for the item it
        // captured.
        holder.itemView.setNullOnClickListener()
    }

    override fun getItemAtPosition(position: Int): AtoZListItem? {
        // Out-of-range positions give null instead of an index exception.
        return if (position in 0 until itemCount) aToZItems[position] else null
    }

    override fun getItemCount(): Int {
        return aToZItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtoZCategoryViewHolder {
        return AtoZCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_supercategory,
                parent,
                false
            )
        )
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        header.findViewById<CustomFontTextView>(R.id.text_header)
            .text = getHeaderValue(headerPosition)
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Returns an index into indexesRealm, not an item position: with [A at 0, B at 2], item 1
        // gives 0 and item 3 gives 1. The result is -1 when no letter starts at or before
        // itemPosition.
        return indexesRealm.indexOfLast {
            itemPosition >= it.position
        }
    }

    private fun getHeaderValue(position: Int): String? {
        // position is an index into indexesRealm, as returned by getHeaderPositionForItem, not an
        // item position.
        return indexesRealm[position].letter
    }

    override fun isHeader(itemPosition: Int): Boolean {
        // A row is a header only if some letter starts exactly there, found by a linear scan of
        // the letters on each call.
        indexesRealm.forEach {
            if (it.position == itemPosition) return true
        }
        return false
    }

    override val indexes: MutableList<NewIndexScroller.Index>
        get() = indexesRealm

    override fun getItemViewType(position: Int): Int {
        if (isHeader(position)) return UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER
        return UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE
    }

    override fun scrollToPositionFromTop(position: Int) {
        // Stopping a running fling first keeps it from moving the list after the jump. With a
        // LinearLayoutManager the target is pinned to the top at zero offset, other managers fall
        // back to plain scrollToPosition, and nothing happens while recyclerView is null.
        recyclerView?.stopScroll()
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            position,
            0
        ) ?: run {
            recyclerView?.layoutManager?.scrollToPosition(position)
        }
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.header_supercategory_item
    }
}
