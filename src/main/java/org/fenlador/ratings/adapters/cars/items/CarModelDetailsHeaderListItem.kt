/*
 * List row showing one header string, which may be null. It reports the header view type and sets
 * the text only when bound to the matching header holder.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsHeaderVH

class CarModelDetailsHeaderListItem(
    private val headerName: String?
) : UniversalListItem() {

    override fun getViewType(): Int
        = UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_HEADER

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsHeaderVH)?.setHeaderText(headerName)
    }
}
