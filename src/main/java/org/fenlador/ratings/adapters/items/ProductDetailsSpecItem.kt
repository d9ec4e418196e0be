/*
 * Binds a name/value specification pair into a ProductDetailsSpecVH and also uses the name as the
 * row's content description. Holders of other types are left untouched.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsSpecVH

class ProductDetailsSpecItem(
    var name: String = "",
    var value: String = ""
) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SPEC

    override fun bindValues(holder: UniversalViewHolder) {
        if (holder !is ProductDetailsSpecVH) return
        holder.apply {
            binding.textSpecName.text = name
            itemView.contentDescription = name
            // Empty strings, which are the defaults, are set as they are and leave the text views
            // blank.
            binding.textSpecValue.text = value
        }
    }
}
