/*
 * Binds a title and an optional message into an alert view; this row has no click handling.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsAlertVH

class ProductDetailsAlertItem(private val title: String,
                              private val message: String? = null): UniversalListItem() {
    override fun bindValues(holder: UniversalViewHolder) {
        if (holder is ProductDetailsAlertVH) {
            val alertView = holder.binding.alertView

            alertView.alertTitle = title
            // A null message is passed straight through to the view.
            alertView.alertMessage = message
            // Selection is reset on every bind, so a recycled view never keeps an earlier row's
            // selected state.
            alertView.setSelected(false)
        }
    }

    override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ALERT_VIEW
}
