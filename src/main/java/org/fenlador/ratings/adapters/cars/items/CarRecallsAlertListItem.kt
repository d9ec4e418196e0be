/*
 * Shows a recalls alert row whose title depends on the alert count and which opens the recall
 * notices screen for one model year when tapped. Binding sets the title and shows or hides the
 * recalls container. Attaching installs the click listener and detaching clears it, so the row
 * routes only while it is attached.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelYearRecallsAlertVH
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener

class CarRecallsAlertListItem(
    private val alertsCount: Int,
    private val modelYearId: Long
) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_ALERT

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelYearRecallsAlertVH)?.apply {
            // Exactly one alert uses the singular string. Any other count, including 0 or a
            // negative one, fills the plural scheme with the count; for example, 3 gives the
            // plural text formatted with 3.
            titleTextView.text = if (alertsCount == 1) {
                itemView.context.resources.getString(R.string.car_recalls_alert_title_singular)
            } else {
                itemView.context.resources.getString(R.string.car_recalls_alert_title_plural_scheme, alertsCount)
            }
            // A count of zero or below collapses the container, and any positive count shows it
            // again, so a recycled holder hidden by an earlier bind becomes visible.
            if (alertsCount <= 0) {
                binding.constraintRecallsContainer.doGone()
            } else {
                binding.constraintRecallsContainer.doVisible()
            }
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarModelYearRecallsAlertVH)?.apply {
            // Navigates with the modelYearId captured at construction; when appRouter is null the
            // tap does nothing.
            itemView.setOnClickListener { appRouter?.navigateTo(Screen.Cars.RecallNotices(modelYearId)) }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarModelYearRecallsAlertVH)?.apply {
            // Removes the listener set on attach, so a detached view no longer navigates.
            itemView.setNullOnClickListener()
        }
    }

}
