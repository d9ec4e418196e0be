/*
 * A list row that holds a model name, a trim name and a green-choice flag, and hands all three to
 * a CarInTestTrimVH when bound.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarInTestTrimVH

class CarModelDetailsInTestCarListItem(val modelName: String,
                                       val trimName: String,
                                       val isGreenChoice: Boolean) : UniversalListItem() {

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarInTestTrimVH)?.let {
            it.setModelAndTrimNames(modelName, trimName, isGreenChoice)
        }
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CAR_IN_TEST_TRIM_ITEM
}
