/*
 * A row that shows the safety updates text for a used model year. The possibly null text goes
 * straight to setSafetyUpdatesText, and binding to any other holder type does nothing.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedModelYearDetailsSafetyUpdatesVH

class CarUsedModelYearDetailsSafetyUpdatesListItem(private val safetyUpdatesText: String?) : UniversalListItem() {

  override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_SAFETY_UPDATES

  override fun bindValues(holder: UniversalViewHolder) {
    if (holder !is CarUsedModelYearDetailsSafetyUpdatesVH) return
    holder.apply {
      setSafetyUpdatesText(safetyUpdatesText)
    }
  }
}
