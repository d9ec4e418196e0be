/*
 * Holds the one text view of a search suggestion row; whatever binds the holder sets its text.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView

class PreSearchVH(itemView: View) : UniversalViewHolder(itemView) {
   var textSearchSuggestion = itemView.findViewById<CustomFontTextView>(R.id.text_search_suggestion)
}
