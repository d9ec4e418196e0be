/*
 * Caches the check mark, lock icon and title of one filter option row; it holds no logic, so the
 * icons' visibility is left to whatever binds it.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView

class FilterItemVH(itemView: View) : UniversalViewHolder(itemView) {
    var checkMark = itemView.findViewById<ImageView>(R.id.image_checked_mark)
    var lockIcon = itemView.findViewById<ImageView>(R.id.image_lock_icon)
    var textTitle = itemView.findViewById<CustomFontTextView>(R.id.text_title)
}
