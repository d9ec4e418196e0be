/*
 * A spec row that shows a name and an optional text value and forwards a guideline position to its
 * holder. The caller supplies its click behaviour as an extension lambda on a nullable AppRouter.
 * That lambda is installed on attach and cleared on detach, so the same class serves rows that act
 * on a tap and rows that do nothing.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsTextValueSpecVH
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.setNullOnClickListener

/**
 * guidelineSpec defaults to 0.5f and is passed unchanged to setSpecNameAndValue; onClickBlock
 * defaults to null.
 */
class CarModelDetailsTextSpecListItem(private val specName: String,
                                      private val specValue: String?,
                                      private val guidelineSpec: Float = 0.5f,
                                      private val onClickBlock: (AppRouter?.() -> Unit)? = null): UniversalListItem() {

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsTextValueSpecVH)?.setSpecNameAndValue(specName, specValue, guidelineSpec)
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarModelDetailsTextValueSpecVH)?.itemView?.setOnClickListener {
            // invoke(appRouter) makes appRouter the receiver of the block, so the block must cope
            // with a null router. With no block, the listener is still set but the tap does
            // nothing.
            onClickBlock?.invoke(appRouter)
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarModelDetailsTextValueSpecVH)?.itemView?.setNullOnClickListener()
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_TEXT_SPEC_ITEM
}
