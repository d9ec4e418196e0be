/*
 * Holds a product-details row and exposes the frame around its price-and-shop button, so callers
 * can attach behavior to it.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsPriceShopBinding

class ProductDetailsPriceShopVH(val binding: ListItemProductDetailsPriceShopBinding)
    : UniversalViewHolder(binding.root) {

    var framePriceShopButton: View = binding.frameButtonPriceAndShop
}
