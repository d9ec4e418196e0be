/*
 * Holds a brand row's name text, header text and header container; each is nullable, so a layout
 * that lacks one of these ids gives null.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.ui.CustomFontTextView

class BrandViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var brandName: CustomFontTextView? = itemView.findViewById(R.id.text_brand_name)
    var header: CustomFontTextView? = itemView.findViewById(R.id.text_header)
    var header_include: View? = itemView.findViewById(R.id.include_header)
}
