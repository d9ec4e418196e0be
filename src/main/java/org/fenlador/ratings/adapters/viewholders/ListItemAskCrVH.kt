/*
 * Row holder for the Ask CR entry on a detail screen, built like the category-list version but
 * over the detail layout binding; callers set the title and the photo through the two update
 * methods.
 */
package org.fenlador.ratings.adapters.viewholders

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemAskCrForDetailBinding
import org.fenlador.ratings.ui.AskCrView

class ListItemAskCrVH(val binding: ListItemAskCrForDetailBinding) : UniversalViewHolder(binding.root) {
    var categoryText = itemView.findViewById<TextView>(R.id.ask_cr_text)
    var photo = itemView.findViewById<ImageView>(R.id.ask_cr_photo)

    @SuppressLint("SetTextI18n")
    fun updateCategory(category: String) {
        categoryText.text = AskCrView.createTitle(itemView.context, category)
    }

    /**
     * photoNumber goes straight to AskCrView.getPhoto, which picks the drawable.
     */
    fun updatePhoto(photoNumber: Int) {
        photo.setImageDrawable(AskCrView.getPhoto(itemView.context, photoNumber))
    }

}
