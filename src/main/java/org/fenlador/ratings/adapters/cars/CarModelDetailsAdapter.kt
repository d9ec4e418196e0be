/*
 * Shows car model details in a list that starts empty and is filled through the base class,
 * creating holders with a listener for other-model-year rows and binding each item together with
 * the router. Expandable text rows keep their expanded or collapsed state in statesMap by adapter
 * position. A row writes its state there when toggled and gets it back on bind, so the state
 * outlives view recycling. The toggle callback is set on attach and cleared on detach.
 */
package org.fenlador.ratings.adapters.cars

import android.view.ViewGroup
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsExpandableTextListItem
import org.fenlador.ratings.adapters.cars.items.CarOtherModelYearItem
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsExpandableTextVH
import org.fenlador.ratings.navigation.AppRouter
import org.koin.core.KoinComponent
import org.koin.core.rootScope

class CarModelDetailsAdapter(
        private val otherModelYearItemClickListener: UniversalItemClickListener<CarOtherModelYearItem>
) : CarDetailsAdapter(mutableListOf()), KoinComponent {

    private val appRouter by lazy { getKoin().rootScope.get<AppRouter>() }
    /**
     * Keys are adapter positions, not items, so a saved state applies to whichever item sits at
     * that position when it is bound.
     */
    private val statesMap = hashMapOf<Int, CarModelDetailsExpandableTextVH.State?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        return UniversalViewHolder.Builder(viewType, parent)
                .build(otherModelYearItemClickListener)
    }

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        val item = getItemAtPosition(position)
        // A missing item binds nothing.
        item?.withRouter(appRouter)?.bindValues(holder)

        // A position never toggled gives null to setState.
        if (item is CarModelDetailsExpandableTextListItem) {
            (holder as? CarModelDetailsExpandableTextVH)?.setState(statesMap[position])
        }
    }

    override fun itemAttached(holder: UniversalViewHolder, item: UniversalListItem?) {
        super.itemAttached(holder, item)

        (item as? CarModelDetailsExpandableTextListItem)?.apply {
            // Scrolls to the row above the toggled one, clamped at 0, e.g. position 5 scrolls to 4
            // and position 0 stays at 0, then saves the holder's current state under that
            // position.
            onExpandCollapsedListener = {
                val position = getViewHolderItemPosition(recyclerView, holder)
                recyclerView?.smoothScrollToPosition((position - 1).coerceAtLeast(0))
                statesMap[position] = (holder as? CarModelDetailsExpandableTextVH)?.getState()
            }
        }
    }

    override fun itemDetached(holder: UniversalViewHolder, item: UniversalListItem?) {
        super.itemDetached(holder, item)
        (item as? CarModelDetailsExpandableTextListItem)?.apply {
            onExpandCollapsedListener = null
        }
    }
}
