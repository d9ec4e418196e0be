/*
 * List row with summary text and an expandable content description. Bind pushes both strings to
 * the matching holder. While the row is attached, an expand or collapse event from the view is
 * forwarded to onExpandCollapsedListener, and detaching removes that listener from the holder.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsExpandableTextVH
import org.fenlador.ratings.ui.ExpandableTextView

class CarModelDetailsExpandableTextListItem(
    private val summaryText: String?,
    private val contentDescription: String?
) : UniversalListItem() {

    /**
     * This callback is read each time an event fires, so it can be set or replaced after the row
     * is attached. While it is null, events are ignored.
     */
    var onExpandCollapsedListener: (() -> Unit)? = null

    override fun getViewType(): Int
        = UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_EXPANDABLE_ITEM

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsExpandableTextVH)?.let {
            it.setSummaryText(summaryText)
            it.setExpandableContentDescription(contentDescription)
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)

        (holder as? CarModelDetailsExpandableTextVH)?.setListener(object :
            ExpandableTextView.OnExpandCollapseListener {
            override fun expandOrCollapseHappened() {
                onExpandCollapsedListener?.invoke()
            }

        })
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)

        (holder as? CarModelDetailsExpandableTextVH)?.setListener(null)
    }
}
