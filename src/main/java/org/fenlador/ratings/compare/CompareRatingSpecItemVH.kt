/*
 * A holder for rating and spec cells, using the same three view ids as the pricing holder. Both
 * text views get fixEllipsize at lookup. CompareRatingSpecItem switches the blob image between
 * visible and gone depending on the rating.
 */
package org.fenlador.ratings.compare

import android.view.View
import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.fixEllipsize

class CompareRatingSpecItemVH(itemView: View) : UniversalViewHolder(itemView) {
    var textName: CustomFontTextView? =
        itemView.findViewById<CustomFontTextView?>(R.id.text_rating_name)?.apply {
            fixEllipsize()
        }
    var textValue: CustomFontTextView? =
        itemView.findViewById<CustomFontTextView?>(R.id.text_rating_value)?.apply {
            fixEllipsize()
        }
    var blobImage: ImageView? = itemView.findViewById<ImageView?>(R.id.image_rating_blob)
}
