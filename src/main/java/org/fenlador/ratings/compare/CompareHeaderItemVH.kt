/*
 * Holds the header cell's brand and product name text views, its thumbnail and its progress bar,
 * all looked up once when the holder is created. The fields are nullable, so a layout without one
 * of these ids leaves that field null, and callers reach the fields through safe calls.
 */
package org.fenlador.ratings.compare

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.fixEllipsize

class CompareHeaderItemVH(itemView: View) : UniversalViewHolder(itemView) {

    var textBrandName: CustomFontTextView? = null

    var textProductName: CustomFontTextView? = null

    var imageProductThumbnail: ImageView? = null
    var progressBar: ProgressBar? = null

    init {
        textBrandName = itemView.findViewById<CustomFontTextView>(R.id.text_brand_name).apply { fixEllipsize() }
        textProductName = itemView.findViewById<CustomFontTextView>(R.id.text_product_name).apply { fixEllipsize() }
        imageProductThumbnail = itemView.findViewById(R.id.image_product_thumbnail)
        progressBar = itemView.findViewById(R.id.progress)
    }

}
