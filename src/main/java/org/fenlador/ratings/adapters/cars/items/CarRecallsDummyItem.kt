/*
 * Placeholder row that binds by collapsing its whole item view, so it takes no visible space in
 * the list.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.utils.doGone

class CarRecallsDummyItem : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_DUMMY_LIST_ITEM

    override fun bindValues(holder: UniversalViewHolder) {
        holder?.itemView?.doGone()
    }
}
