/*
 * Shows a similar model's name, and on tap opens that model's product details by id. The click
 * listener is set on attach and cleared on detach, and holders of other types are ignored.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ListItemSimilarModelVH
import org.fenlador.ratings.navigation.Screen.Ratings as RatingsScreen
import org.fenlador.ratings.utils.setNullOnClickListener

class ProductDetailSimilarModelListItem(private val similarModelName: String,
                                        private val similarModelId: Long): UniversalListItem() {
    override fun bindValues(holder: UniversalViewHolder) {
        if (holder is ListItemSimilarModelVH) {
            holder.setModelName(holder.itemView.context, similarModelName)
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)

        if (holder is ListItemSimilarModelVH) {
            holder.itemView.setOnClickListener {
                // The id is fixed when the item is constructed; with a null appRouter the tap does
                // nothing.
                this.appRouter?.navigateTo(RatingsScreen.ProductDetails(similarModelId))
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)

        if (holder is ListItemSimilarModelVH) {
            holder.itemView.setNullOnClickListener()
        }
    }

    override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SIMILAR_MODELS
}
