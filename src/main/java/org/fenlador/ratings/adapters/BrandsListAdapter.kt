/*
 * Shows a Realm list of brands in a RecyclerView with alphabetical sticky headers and a letter
 * index scroller. A lazily built and cached list of letter indexes drives header visibility,
 * header text, view types and the scroller. Any change to the Realm collection drops that cache,
 * so the next access rebuilds it. Click listeners are set when a holder is attached and cleared
 * when it is detached; a click logs the brand name and opens that brand's screen.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalRealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.BrandViewHolder
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.ui.NewIndexScroller
import org.fenlador.ratings.ui.NewIndexScroller.Index
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Locale

class BrandsListAdapter(brands: RealmResults<Brand>) : UniversalRealmRecyclerViewAdapter<Brand, BrandViewHolder>(brands),
        StickyHeaderItemDecoration.StickyHeaderInterface, NewIndexScroller.AlphabetAdapter,
        KoinComponent {

    private val router: AppRouter by inject()
    private val analytics: Analytics by inject()

    /**
     * Cached letter indexes; null means stale, and the next read of indexesRealm rebuilds them.
     */
    private var _indexesRealm: List<Index>? = null
    private var indexesRealm: List<Index>
        get() {
            // Builds one Index per distinct first letter, holding the position of the first brand
            // with that letter. Example: Acme, Apex, 3M, Bolt gives A at 0, # at 2 and B at 3.
            // Headers match contiguous groups only when the results are ordered by name.
            if (_indexesRealm == null) {
                val indexes = mutableListOf<Index>()
                // The list is cached before it is filled, so null data leaves an empty, cached
                // list.
                _indexesRealm = indexes

                val lastIndexSet = mutableSetOf<String>()
                val pattern = Regex("[a-zA-Z]")
                data?.forEachIndexed { position, brand ->
                    var index = brand.brandName.first().toString().uppercase(Locale.ROOT)

                    // Any first character other than an ASCII letter is grouped under "#".
                    if (!pattern.matches(index)) index = "#"
                    if (lastIndexSet.add(index)) {
                        indexes.add(Index(index, position))
                    }
                }
            }
            return _indexesRealm!!
        }
        set(value) {
            _indexesRealm = value
        }


    /**
     * Only the first row of a group shows its inline header, but every row sets the header text of
     * the group it falls in.
     */
    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val brand = getItem(position)!!

        if (isHeader(position))
            holder.header_include?.doVisible()
        else
            holder.header_include?.doGone()

        holder.header?.text = getHeaderValue(getHeaderPositionForItem(position))

        holder.brandName?.text = brand.brandName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        return BrandViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_brand, parent, false))
    }

    override fun itemAttached(holder: BrandViewHolder, item: Brand?) {
        holder.itemView.setOnClickListener {
            // A null item falls back to an empty name and brand id 0.
            analytics.askCrBrandListViewed(item?.brandName ?: "")
            router.navigateTo(Screen.Ratings.CatsOrProdsFromBrand(brandId = item?.id ?: 0L))
        }
    }

    override fun itemDetached(holder: BrandViewHolder, item: Brand?) {
        holder.itemView.setNullOnClickListener()
    }

    override fun itemRecycled(holder: BrandViewHolder, item: Brand?) {
    }

    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<Brand>>) {
        // Clears the cache so headers and scroller indexes are rebuilt from the changed results.
        _indexesRealm = null
    }

    override fun getItemAtPosition(position: Int): Brand? {
        // Out-of-range positions return null instead of reaching getItem.
        return if (position < 0 || position >= itemCount) null else getItem(position)
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        header.findViewById<CustomFontTextView>(R.id.text_header).text = getHeaderValue(headerPosition)
    }

    /**
     * Scans the groups from last to first and returns the first one starting at or before
     * itemPosition. With A at 0, # at 2 and B at 3, item 2 maps to group 1 (#). It returns -1 only
     * when no group starts at or before the item.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        for ((position, index) in indexesRealm.withIndex().reversed()) {
            if (itemPosition >= index.position)
                return position
        }
        return -1
    }

    private fun getHeaderValue(position: Int): String {
        return indexesRealm[position].letter
    }

    override fun isHeader(itemPosition: Int): Boolean {
        // A linear scan over the groups, run for every bind and view-type lookup.
        return indexesRealm.any { it.position == itemPosition }
    }

    override val indexes: List<Index>
        get() = indexesRealm

    // 21 marks header rows, 20 regular brand rows
    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position))
            UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_HEADER
        else
            UniversalViewHolder.ViewHolderType.Ratings.STICKY_LIST_AVERAGE
    }

    override fun scrollToPositionFromTop(position: Int) {
        // Stops any fling first, so leftover momentum cannot move the list after the jump.
        recyclerView?.stopScroll()
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Offset 0 puts the target row at the top edge, not just somewhere on screen.
            layoutManager.scrollToPositionWithOffset(position, 0)
        } else {
            recyclerView?.layoutManager?.scrollToPosition(position)
        }
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        // Every header uses the same layout, whatever its position.
        return R.layout.header_supercategory_item
    }
}
