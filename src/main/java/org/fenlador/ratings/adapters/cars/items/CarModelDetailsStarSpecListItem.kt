/*
 * A row that pairs a spec name with an optional integer star rating and hands both to a
 * CarModelDetailsStarRatingSpecVH on bind; it has no click handling.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsStarRatingSpecVH

class CarModelDetailsStarSpecListItem(private val specName: String,
                                      private val specRatingValue: Int?): UniversalListItem() {

    /**
     * A null rating goes to the holder unchanged, since this item supplies no default.
     */
    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsStarRatingSpecVH)?.setSpecNameAndRatingValue(specName, specRatingValue)
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_STAR_SPEC_ITEM
}
