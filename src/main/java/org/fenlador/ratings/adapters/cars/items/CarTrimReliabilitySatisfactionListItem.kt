/*
 * Rating row for reliability or satisfaction. The holder receives the value and the getTitleBlock
 * callback, which maps a color and Resources to the title text. The row is tappable only when
 * onClickBlock is given: the block then runs with appRouter as receiver, and otherwise the view is
 * marked non-clickable. Bind and attach apply the same rule, and detach clears the listener.
 */
package org.fenlador.ratings.adapters.cars.items

import android.content.res.Resources
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarReliabilitySatisfactionRatingVH
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.setNullOnClickListener

open class CarTrimReliabilitySatisfactionListItem(
    val value: Int,
    val itemName: String? = null,
    val onClickBlock: (AppRouter?.() -> Unit)? = null,
    val getTitleBlock: (color: Int, resources: Resources) -> String
) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_RELIABILITY_SATISFACTION_ITEM

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarReliabilitySatisfactionRatingVH)?.apply {
            setValues(value, getTitleBlock)
            binding.textRatingName.text = itemName
            // Because onClickBlock is a val, the null check smart-casts it, so the listener can
            // invoke it without a safe call.
            if (onClickBlock != null) {
                itemView.setOnClickListener {
                    onClickBlock.invoke(appRouter)
                }
            } else {
                itemView.isClickable = false
            }

        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarReliabilitySatisfactionRatingVH)?.apply {
            if (onClickBlock != null) {
                itemView.setOnClickListener {
                    onClickBlock.invoke(appRouter)
                }
            } else {
                itemView.isClickable = false
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarReliabilitySatisfactionRatingVH)?.apply {
            itemView?.setNullOnClickListener()
        }
    }
}
