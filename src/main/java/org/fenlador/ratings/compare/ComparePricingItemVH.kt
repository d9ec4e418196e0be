/*
 * A holder for the pricing cell. It looks up the label, value and blob image views once, and any
 * view missing from the layout stays null. Both text views get fixEllipsize applied as they are
 * found.
 */
package org.fenlador.ratings.compare

import android.view.View
import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.fixEllipsize

class ComparePricingItemVH(itemView: View) : UniversalViewHolder(itemView) {
    var textName: CustomFontTextView? =
        itemView.findViewById<CustomFontTextView?>(R.id.text_rating_name)?.apply {
            fixEllipsize()
        }
    var textValue: CustomFontTextView? =
        itemView.findViewById<CustomFontTextView?>(R.id.text_rating_value)?.apply {
            fixEllipsize()
        }
    /**
     * The pricing item only ever hides this view.
     */
    var blobImage: ImageView? = itemView.findViewById<ImageView?>(R.id.image_rating_blob)
}
