/*
 * List row that shows a button with fixed text and runs an optional block with the item's
 * appRouter when the button is tapped. The text is set at bind time. The click listener is
 * installed only while the row is attached and is cleared on detach.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsButtonVH
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.setNullOnClickListener

class CarModelDetailsButtonListItem(
    val buttonText: String,
    val onClickBlock: ((appRouter: AppRouter?) -> Unit)? = null
) : UniversalListItem() {

    override fun getViewType(): Int
        = UniversalViewHolder.ViewHolderType.Cars.CAR_MODEL_DETAILS_BUTTON

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        // The superclass call runs before the listener is installed.
        super.itemAttachedToWindow(holder)
        (holder as? CarModelDetailsButtonVH)?.button?.setOnClickListener {
            // appRouter is read when the tap happens, not when the listener is set. A null
            // onClickBlock makes the tap do nothing.
            onClickBlock?.invoke(appRouter)
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarModelDetailsButtonVH)?.button?.setNullOnClickListener()
    }

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsButtonVH)?.button?.text = buttonText
    }
}
