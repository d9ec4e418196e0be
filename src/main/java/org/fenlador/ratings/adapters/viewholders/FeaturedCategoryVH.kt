/*
 * Caches the views of a featured category card (name, tested product count, thumbnail and the
 * thumbnail's progress bar), looked up once by id so they can be filled on each bind.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView

class FeaturedCategoryVH(itemView: View) : UniversalViewHolder(itemView) {
    var categoryName = itemView.findViewById<CustomFontTextView>(R.id.text_featured_category_name)
    var testedProductsCount = itemView.findViewById<CustomFontTextView>(R.id.text_featured_tested_products_count)
    var imageThumbnail = itemView.findViewById<ImageView>(R.id.image_category_thumbnail)
    var progress = itemView.findViewById<ProgressBar>(R.id.progress_thumbnail)
}
