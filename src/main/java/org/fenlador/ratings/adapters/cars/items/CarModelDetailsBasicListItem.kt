/*
 * List row for a model's name and MSRP text. It reports the basics view type and, when bound,
 * passes both strings, which may be null, to the matching holder.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsBasicsVH

class CarModelDetailsBasicListItem(
    private val modelName: String?,
    private val msrpText: String?
) : UniversalListItem() {

    override fun getViewType(): Int
        = UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_BASICS

    /**
     * The safe cast turns binding to any other holder type into a no-op.
     */
    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsBasicsVH)?.setModelInfo(modelName, msrpText)
    }
}
