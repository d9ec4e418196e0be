/*
 * Exposes the price selector view of a filter row; the holder itself keeps no price state.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.FilterPriceSelectorView

class FilterPriceVH(itemView: View) : UniversalViewHolder(itemView) {
    var priceSliderView = itemView.findViewById<FilterPriceSelectorView>(R.id.price_selector)
}
