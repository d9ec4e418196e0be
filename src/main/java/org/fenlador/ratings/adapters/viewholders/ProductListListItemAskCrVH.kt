/*
 * Holds a product-list prompt row: it finds a text view and an image in the row and fills them
 * through AskCrView helpers.
 */
package org.fenlador.ratings.adapters.viewholders

import android.widget.ImageView
import android.widget.TextView

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemAskCrForProductListBinding
import org.fenlador.ratings.ui.AskCrView

class ProductListListItemAskCrVH(
    val binding: ListItemAskCrForProductListBinding
) : UniversalViewHolder(binding.root) {

    var categoryText = itemView.findViewById<TextView>(R.id.ask_cr_text)
    var photo = itemView.findViewById<ImageView>(R.id.ask_cr_photo)

    /**
     * The title is built from the category with the row's context and replaces any earlier text,
     * so a recycled row shows the latest category.
     */
    fun updateCategory(category: String) {
        categoryText.text = AskCrView.createTitle(itemView.context, category)
    }

    /**
     * photoNumber goes straight to AskCrView.getPhoto, which chooses the drawable.
     */
    fun updatePhoto(photoNumber: Int) {
        photo.setImageDrawable(AskCrView.getPhoto(itemView.context, photoNumber))
    }
}
