/*
 * Holds a search-result row; the result name, header text and included header are nullable, so
 * layouts without some of them still work.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.R
import org.fenlador.ratings.ui.CustomFontTextView

class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var resultName: CustomFontTextView? = itemView.findViewById(R.id.text_result_name)
    var header: CustomFontTextView? = itemView.findViewById(R.id.text_header)
    var header_include: View? = itemView.findViewById(R.id.include_header)
}
