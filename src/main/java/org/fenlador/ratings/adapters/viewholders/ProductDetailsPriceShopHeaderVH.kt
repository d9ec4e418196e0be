/*
 * Holds a list row's binding and hands its root view to UniversalViewHolder for the adapter to
 * use.
 */
package org.fenlador.ratings.adapters.viewholders

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsPriceAndShopHeaderBinding

class ProductDetailsPriceShopHeaderVH(val binding: ListItemProductDetailsPriceAndShopHeaderBinding)
    : UniversalViewHolder(binding.root)
