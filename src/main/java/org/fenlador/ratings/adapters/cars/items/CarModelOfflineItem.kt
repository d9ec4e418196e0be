/*
 * A message row for the network-unavailable view type that writes its title and text into the
 * text_title and text_message TextViews, found by id rather than through a holder subclass.
 */
package org.fenlador.ratings.adapters.cars.items

import android.widget.TextView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder

class CarModelOfflineItem(private val messageTitle: String,
                          private val messageText: String) : UniversalListItem() {

    override fun bindValues(holder: UniversalViewHolder) {
        // Each findViewById result is null-checked, so a layout that lacks either id leaves that
        // text unset instead of throwing.
        holder?.itemView?.findViewById<TextView>(R.id.text_title)?.text = messageTitle
        holder?.itemView?.findViewById<TextView>(R.id.text_message)?.text = messageText
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_NETWORK_UNAVAILABLE
}
