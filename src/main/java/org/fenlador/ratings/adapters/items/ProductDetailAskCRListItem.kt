/*
 * Shows a prompt row with a category name and photo, and on tap navigates to the chat screen with
 * the product's context. bindValues fills the holder, and itemAttachedToWindow sets the click
 * listener that itemDetachedFromWindow clears. Holders of any other type are ignored in every
 * step.
 */
package org.fenlador.ratings.adapters.items

import android.os.Bundle
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ListItemAskCrVH
import org.fenlador.ratings.navigation.Screen.Ratings as RatingsScreen
import org.fenlador.ratings.utils.setNullOnClickListener

class ProductDetailAskCRListItem(val productName: String,
                                 val taxonomyName: String,
                                 val photoNumber: Int): UniversalListItem() {

    override fun bindValues(holder: UniversalViewHolder) {
        if (holder is ListItemAskCrVH) {
            holder.updateCategory(taxonomyName)
            holder.updatePhoto(photoNumber)
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)

        if (holder is ListItemAskCrVH) {
            holder.itemView.setOnClickListener {
                // The extras are built on each click from the constructor values. launched_from is
                // fixed to "productDetail", and taxonomy_name and product_name come from this
                // item.
                val extras = Bundle().apply {
                    putString("launched_from", "productDetail")
                    putString("taxonomy_name", taxonomyName)
                    putString("product_name", productName)
                }

                // When appRouter is null, the tap does nothing.
                this.appRouter?.navigateTo(RatingsScreen.ZendeskChat(extras))
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)

        if (holder is ListItemAskCrVH) {
            holder.itemView.setNullOnClickListener()
        }
    }

    override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ASK_CR
}
