/*
 * Row holder for the Ask CR entry in a category list; its two update methods fill the title text
 * and the photo through AskCrView helpers.
 */
package org.fenlador.ratings.adapters.viewholders

import android.widget.ImageView
import android.widget.TextView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemAskCrForCategoryListBinding
import org.fenlador.ratings.ui.AskCrView

class CategoryListItemAskCrVH(val binding: ListItemAskCrForCategoryListBinding) : UniversalViewHolder(binding.root) {
    /**
     * Looked up once by id on itemView when the holder is built, so each later update reuses the
     * same views.
     */
    var categoryText = itemView.findViewById<TextView>(R.id.ask_cr_text)
    var photo = itemView.findViewById<ImageView>(R.id.ask_cr_photo)

    fun updateCategory(category: String) {
        categoryText.text = AskCrView.createTitle(itemView.context, category)
    }

    fun updatePhoto(photoNumber: Int) {
        photo.setImageDrawable(AskCrView.getPhoto(itemView.context, photoNumber))
    }

}
