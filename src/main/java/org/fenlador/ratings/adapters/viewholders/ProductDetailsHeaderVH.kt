/*
 * Holds a product-details header row, looking up the image, text, shadow and lock icon by id once
 * at construction so bind code can read these fields directly.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView

class ProductDetailsHeaderVH(itemView: View) : UniversalViewHolder(itemView) {
    var headerImage: ImageView = itemView.findViewById(R.id.image_header)
    var headerText: CustomFontTextView = itemView.findViewById(R.id.text_header)
    var shadow: View = itemView.findViewById(R.id.frame_shadow)
    var lockIcon: ImageView = itemView.findViewById(R.id.image_lock_icon)
}
