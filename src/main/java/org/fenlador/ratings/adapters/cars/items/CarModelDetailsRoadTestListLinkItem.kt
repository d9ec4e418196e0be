/*
 * A link row that shows the road-test title and opens the road-test screen for its model year id
 * when tapped. The click listener is set in bindValues and again in itemAttachedToWindow, and
 * itemDetachedFromWindow clears it. A holder that is reattached after a detach therefore gets its
 * listener back.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsLinkItemVH
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.setNullOnClickListener

class CarModelDetailsRoadTestListLinkItem(val modelYearId: Long) : UniversalListItem() {

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsLinkItemVH)?.let { linkHolder ->
            linkHolder.setLinkTextAndState(linkHolder.itemView.context.getString(R.string.title_activity_road_test))
            // Navigation goes through appRouter with a safe call, so a null router makes the tap
            // do nothing.
            linkHolder.itemView.setOnClickListener {
                appRouter?.navigateTo(Screen.Cars.RoadTest(modelYearId))
            }
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarModelDetailsLinkItemVH)?.itemView?.setOnClickListener {
            appRouter?.navigateTo(Screen.Cars.RoadTest(modelYearId))
        }
    }

    /**
     * Clearing the listener on detach drops the lambda that refers to this item's router and
     * modelYearId, so a detached view no longer routes taps for it.
     */
    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarModelDetailsLinkItemVH)?.itemView?.setNullOnClickListener()
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CAR_MODEL_ROAD_TEST_ITEM
}
