/*
 * A row that shows a used model year header. headerName may be null and is passed unchanged to the
 * holder's setHeaderText. Any other holder type is skipped.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedModelYearDetailsHeaderVH

class CarUsedModelYearDetailsHeaderListItem(private val headerName: String?) : UniversalListItem() {

  override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_HEADER

  override fun bindValues(holder: UniversalViewHolder) {
    if (holder !is CarUsedModelYearDetailsHeaderVH) return
    holder.apply {
      setHeaderText(headerName)
    }
  }
}
