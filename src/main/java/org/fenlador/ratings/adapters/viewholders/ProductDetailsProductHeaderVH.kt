/*
 * Holds a product header row and exposes the brand, product, category and tested-price text views
 * from the binding for the adapter to fill.
 */
package org.fenlador.ratings.adapters.viewholders

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsProductHeaderBinding
import org.fenlador.ratings.ui.CustomFontTextView

class ProductDetailsProductHeaderVH(binding: ListItemProductDetailsProductHeaderBinding)
    : UniversalViewHolder(binding.root) {

    var textBrand: CustomFontTextView = binding.textBrandName
    var textProduct: CustomFontTextView = binding.textProductName
    var textCategory: CustomFontTextView = binding.textCategoryName
    var textPrice: CustomFontTextView = binding.textTestedPrice
}
