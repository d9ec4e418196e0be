/*
 * Marks the end of the recall notice list; it binds nothing and only supplies its own view type.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalViewHolder

class CarRecallNoticeFooterItem : CarRecallNoticeItem() {
    override fun bindValues(holder: UniversalViewHolder) = Unit

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_RECALL_NOTICE_FOOTER_ITEM
}
