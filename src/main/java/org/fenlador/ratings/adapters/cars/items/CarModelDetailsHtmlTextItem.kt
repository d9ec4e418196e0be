/*
 * List row that hands its text to the matching holder's setHtmlText when bound. It reports the
 * HTML text view type.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsHtmlTextVH

class CarModelDetailsHtmlTextItem(private val text: String) : UniversalListItem() {

    override fun getViewType(): Int
        = UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_HTML_TEXT

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsHtmlTextVH)?.setHtmlText(text)
    }
}
