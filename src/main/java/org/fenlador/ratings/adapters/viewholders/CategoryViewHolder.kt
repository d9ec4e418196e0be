/*
 * Holds the views of one category row (thumbnail with its progress bar, name and tested count) for
 * an adapter to fill; the optional recommended icon starts hidden.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.doGone

class CategoryViewHolder(itemView: View) : UniversalViewHolder(itemView) {
    var progress = itemView.findViewById<ProgressBar>(R.id.progress)
    var categoryThumbnail = itemView.findViewById<ImageView>(R.id.image_category_thumbnail)
    var categoryName: CustomFontTextView = itemView.findViewById(R.id.text_category_name)
    var testedCountText = itemView.findViewById<CustomFontTextView>(R.id.text_tested_count)
    /**
     * Nullable because the inflated layout may lack this view; findViewById then returns null and
     * the safe call in init skips it.
     */
    var recommendedIcon: ImageView? = itemView.findViewById(R.id.image_recommended)

    init {
        recommendedIcon?.doGone()
    }
}
