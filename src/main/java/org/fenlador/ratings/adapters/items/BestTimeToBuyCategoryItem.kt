/*
 * Binds one category tile in the best-time-to-buy section: the title, a center-cropped image
 * loaded from imagePath with a placeholder on error, and a click that passes this item to the
 * holder's categoryClickListener.
 */
package org.fenlador.ratings.adapters.items

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.BestTimeToBuyCategoryViewHolder
import org.fenlador.ratings.utils.getGlideRequestsSilently

data class BestTimeToBuyCategoryItem(
    val categoryId: Long,
    val title: String,
    val imagePath: String
) : BaseItem() {

    /**
     * As a data class, its equality compares the three constructor fields rather than using
     * BaseItem's view-type rule.
     */
    override val viewType = R.layout.list_item_home_category

    override fun bindData(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is BestTimeToBuyCategoryViewHolder) {
            val itemView = viewHolder.itemView
            viewHolder.binding.categoryName.text = title

            // Load thumbnail image
            itemView.getGlideRequestsSilently()?.load(imagePath)?.centerCrop()
                ?.error(R.drawable.reference_image_placeholder)?.into(viewHolder.binding.categoryImage)

            itemView.setOnClickListener {
                (viewHolder as BestTimeToBuyCategoryViewHolder).categoryClickListener.itemClicked(
                    this
                )
            }
        }
    }
}
