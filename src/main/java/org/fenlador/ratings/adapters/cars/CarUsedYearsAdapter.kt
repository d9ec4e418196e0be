/*
 * Shows a flat list of used-car rows in which items of type 1 are model years and items of type 2
 * are generation headers, and serves the sticky header decoration from the same list.
 * onCreateViewHolder picks the holder from getItemViewType, and onBindViewHolder writes the row
 * text. Row clicks are set in itemAttached and cleared in itemDetached. The header lookups scan
 * usedYears by index, so they need positions inside the list.
 */
package org.fenlador.ratings.adapters.cars

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.SimpleRecyclerViewAdapter
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedGenerationItemVH
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedItemVH
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedYearItemVH
import org.fenlador.ratings.databinding.ListItemUsedGenerationBinding
import org.fenlador.ratings.databinding.ListItemUsedYearBinding
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.viewmodels.UsedYearListItem
import org.koin.core.inject

class CarUsedYearsAdapter(private val usedYears: List<UsedYearListItem>) :
    SimpleRecyclerViewAdapter<UsedYearListItem, CarUsedItemVH>(),
    StickyHeaderItemDecoration.StickyHeaderInterface {

    private val router: AppRouter by inject()

    // Item type 1 is a model year, item type 2 is a generation header
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarUsedItemVH {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 1 falls through to the generation header holder.
        return if (viewType == 1) {
            val binding = ListItemUsedYearBinding.inflate(inflater, parent, false)
            CarUsedYearItemVH(binding)
        } else {
            val binding = ListItemUsedGenerationBinding.inflate(inflater, parent, false)
            CarUsedGenerationItemVH(binding)
        }
    }

    override fun itemRecycled(holder: CarUsedItemVH, item: UsedYearListItem?) = Unit

    override fun getItemViewType(position: Int): Int = usedYears[position].itemType

    override fun getItemCount(): Int = usedYears.size

    override fun onBindViewHolder(holder: CarUsedItemVH, position: Int) {
        val listItem = usedYears[position]
        // Both holder kinds show modelYearName, so for header rows this field holds the generation
        // title.
        holder.setName(listItem.modelYearName)
    }

    override fun itemAttached(holder: CarUsedItemVH, item: UsedYearListItem?) {
        // Null items and header rows get no listener. Only model-year rows navigate, using the id
        // captured here.
        item?.let { listItem ->
            if (listItem.itemType == 1) {
                holder.itemView.setOnClickListener {
                    router.navigateTo(Screen.Cars.UsedModelYearDetails(listItem.modelYearId))
                }
            }
        }
    }

    override fun itemDetached(holder: CarUsedItemVH, item: UsedYearListItem?) {
        // The listener is cleared for every row type, which is harmless for headers that never had
        // one.
        holder.itemView.setNullOnClickListener()
    }

    override fun getItemAtPosition(position: Int): UsedYearListItem? {
        // Out-of-range positions return null instead of throwing.
        return if (position in 0 until itemCount) {
            usedYears[position]
        } else null
    }

    /**
     * Stick item decoration .. region
     * -------------------------------------------------------------------------------------------------------------------
     */

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Walks back from itemPosition to the nearest type-2 item at or above it, or returns -1 if
        // there is none. For types [2,1,1,2,1], item 2 gives 0, item 4 gives 3, and a header
        // returns itself.
        var headerPosition = -1
        for (i in itemPosition downTo 0) {
            if (usedYears[i].itemType == 2) {
                headerPosition = i
                break
            }
        }
        return headerPosition
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // This lookup relies on getHeaderLayout inflating the generation row layout.
        val textView: TextView = header.findViewById(R.id.text_generation_name)
        textView.text = usedYears[headerPosition].modelYearName
    }

    override fun isHeader(itemPosition: Int): Boolean =
        usedYears[itemPosition].itemType == 2

    override fun getHeaderLayout(headerPosition: Int) = R.layout.list_item_used_generation
}
