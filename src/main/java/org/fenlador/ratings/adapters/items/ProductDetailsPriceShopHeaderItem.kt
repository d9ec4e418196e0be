/*
 * Header row for the price and shop section. Its only behaviour is an info icon that asks
 * appRouter to show a message built from a title, a body and a button string. The listener exists
 * only between attach and detach, and bindValues is empty because the row has no data of its own.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsPriceShopHeaderVH
import org.fenlador.ratings.utils.setNullOnClickListener

class ProductDetailsPriceShopHeaderItem() : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_HEADER

    override fun bindValues(holder: UniversalViewHolder) {
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? ProductDetailsPriceShopHeaderVH)?.apply {
            // When appRouter is null, the tap does nothing.
            binding.imageInfoIcon.setOnClickListener { appRouter?.showInfoMessage(R.string.message_title_price_and_shop, R.string.message_why_use_price_and_shop, R.string.ok_got_it) }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? ProductDetailsPriceShopHeaderVH)?.apply {
            // Cleared so a recycled holder keeps no handler from this item.
            binding.imageInfoIcon.setNullOnClickListener()
        }
    }
}
