/*
 * Holds a row whose text view describing the total saved count is found once, when the holder is
 * built.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView

class SavedCountViewHolder(itemView: View) : UniversalViewHolder(itemView) {
    var totalCount: CustomFontTextView = itemView.findViewById(R.id.text_total_saved_count_description)
}
