/*
 * Row with a button that opens the price and shop screen for productId. The click listener is set
 * on attach and cleared on detach. bindValues stays empty because the id is never written into a
 * view; it is only captured by the listener.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsPriceShopVH
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.setNullOnClickListener

class ProductDetailsPriceShopItem(val productId: Long) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP

    override fun bindValues(holder: UniversalViewHolder) {
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? ProductDetailsPriceShopVH)?.apply {
            framePriceShopButton.setOnClickListener {
                // productId comes from this item, so a holder reused for another item gets that
                // item's id once it is attached again.
                appRouter?.navigateTo(Screen.Ratings.PriceAndShop(productId))
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? ProductDetailsPriceShopVH)?.apply {
            // Without this, a detached, recycled holder would still navigate with this item's id.
            framePriceShopButton.setNullOnClickListener()
        }
    }
}
