/*
 * Fills a product header row with brand, product name, category and tested price. Every value goes
 * through setValue, which sets the text and hides the view when the value is blank, so missing
 * fields do not show.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsProductHeaderVH
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getFormattedCurrencyValue

class ProductDetailsProductHeaderItem(
    private var brandName: String = "",
    private var productName: String = "",
    private var categoryName: String = "",
    private var testPrice: Double = 0.0
) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRODUCT_HEADER

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? ProductDetailsProductHeaderVH)?.apply {
            setValue(brandName, textBrand)
            setValue(productName, textProduct)
            setValue(categoryName, textCategory)
            // A price of zero or less, the default included, gives an empty string, which setValue
            // then hides. Any positive price is formatted by getFormattedCurrencyValue and
            // inserted into the scheme_product_tested_price string.
            val price = if (testPrice <= 0.0) "" else
                itemView.resources.getString(
                    R.string.scheme_product_tested_price,
                    getFormattedCurrencyValue(testPrice)
                )
            setValue(
                price,
                textPrice
            )
        }
    }

    /**
     * The check is isNotBlank, not isNotEmpty, so a value of only spaces is also hidden, although
     * its text is still set.
     */
    private fun setValue(value: String, field: CustomFontTextView) {
        field.text = value
        if (value.isNotBlank()) field.doVisible() else field.doGone()
    }
}
