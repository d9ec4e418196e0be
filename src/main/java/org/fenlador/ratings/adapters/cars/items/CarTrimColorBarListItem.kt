/*
 * Non-interactive rating row that passes an integer value to the color-bar holder and shows an
 * optional name. The class is open so it can be subclassed.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarColorBarRatingVH

open class CarTrimColorBarListItem(
    val value: Int,
    val itemName: String? = null
) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_COLOR_BAR_ITEM

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarColorBarRatingVH)?.apply {
            setValues(value)
            binding.textRatingName.text = itemName
            // Clickability is switched off on bind and again on attach, so the row is
            // non-clickable whichever path ran last on a recycled view.
            itemView.isClickable = false
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarColorBarRatingVH)?.apply {
            itemView.isClickable = false
        }
    }
}
