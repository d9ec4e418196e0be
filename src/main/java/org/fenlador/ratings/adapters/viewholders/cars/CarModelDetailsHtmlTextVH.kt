/*
 * Passes an HTML string to the bound view's setHtml, which renders it as one row of model details.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemModelDetailsHtmlTextBinding

class CarModelDetailsHtmlTextVH(
    val binding: ListItemModelDetailsHtmlTextBinding
) : UniversalViewHolder(binding.root) {

    fun setHtmlText(string: String) {
        binding.htmlTextValue.setHtml(string)
    }

}
