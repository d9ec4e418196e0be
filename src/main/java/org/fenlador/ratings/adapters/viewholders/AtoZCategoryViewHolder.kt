/*
 * Looks up a category row's supercategory name text, header text and header container once, when
 * the holder is created, so binding code can reuse them.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.ui.CustomFontTextView

class AtoZCategoryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var superName = itemView.findViewById<CustomFontTextView>(R.id.text_supercategory_name)

    var header = itemView.findViewById<CustomFontTextView>(R.id.text_header)
    var header_include = itemView.findViewById<View>(R.id.include_header)
}
