/*
 * Holds the close icon and remove label views, found once in the inflated remove cell. Both are
 * nullable because findViewById returns null for an id the layout lacks.
 */
package org.fenlador.ratings.compare

import android.view.View
import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView

class CompareRemoveItemVH(itemView: View) : UniversalViewHolder(itemView) {
    var imageClose: ImageView? = itemView.findViewById(R.id.image_close_icon)
    var textRemove: CustomFontTextView? = itemView.findViewById(R.id.text_remove)
}
