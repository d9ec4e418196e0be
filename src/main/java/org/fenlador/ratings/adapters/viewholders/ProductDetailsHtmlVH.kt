/*
 * Holds a product-details row whose only exposed view is an HTML text view taken from the binding.
 */
package org.fenlador.ratings.adapters.viewholders

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsHtmlBinding
import org.fenlador.ratings.ui.CustomFontHtmlTextView

class ProductDetailsHtmlVH(val binding: ListItemProductDetailsHtmlBinding)
    : UniversalViewHolder(binding.root) {

    var textHtml: CustomFontHtmlTextView = binding.htmlTextValue
}
