/*
 * Binds an HTML string to a details row through setHtml and gives the same view its own content
 * description, so spoken text is passed separately from the markup.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsHtmlVH

class ProductDetailsHtmlItem(private val value: String = "", private val contentDescription: String) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HTML

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? ProductDetailsHtmlVH)?.apply {
            textHtml.setHtml(value)
            textHtml.contentDescription = contentDescription
        }
    }
}
