/*
 * Defines a list row for the trim sub-par rating view type that binds no data and only wires a
 * click action. The listener is installed when the row attaches and handed to
 * setNullOnClickListener when it detaches. Both steps run only for CarSubParRatingVH holders.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarSubParRatingVH
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.setNullOnClickListener

/**
 * The optional onClickBlock gets the item's appRouter when a click happens. A null block makes
 * clicks do nothing.
 */
open class CarTrimSubParRatingListItem(
    val onClickBlock: ((AppRouter?) -> Unit)? = null
) : UniversalListItem() {

    override fun getViewType(): Int {
        return UniversalViewHolder.ViewHolderType.Cars.CARS_TRIM_SUB_PAR_ITEM
    }

    /**
     * The sub-par layout has no per-item data, so binding has nothing to set.
     */
    override fun bindValues(holder: UniversalViewHolder) {
        // nothing to do
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        if (holder is CarSubParRatingVH) {
            holder.itemView.setOnClickListener {
                // appRouter is read at click time rather than at attach time, so the click sees
                // its value at that moment.
                onClickBlock?.invoke(appRouter)
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        if (holder is CarSubParRatingVH) {
            holder.itemView?.setNullOnClickListener()
        }
    }
}
