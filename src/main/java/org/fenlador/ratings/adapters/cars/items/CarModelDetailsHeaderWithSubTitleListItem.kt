/*
 * List row showing a header with an optional subtitle. Both strings go to the matching holder, and
 * a missing subtitle also hides the subtitle view.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsHeaderWithSubTitleVH

class CarModelDetailsHeaderWithSubTitleListItem(
    private val headerName: String?,
    private val subTitle: String?
) : UniversalListItem() {

    override fun getViewType(): Int
        = UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_HEADER_WITH_SUBTITLE

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsHeaderWithSubTitleVH)?.let {
            it.setHeaderText(headerName, subTitle)

            // A null or empty subtitle, for example "", hides the subtitle view. A non-empty
            // subtitle leaves its visibility as the holder has it.
            if (subTitle.isNullOrEmpty()) {
                it.setSubtitleVisible(false)
            }
        }
    }
}
