/*
 * Holds the view binding for one buying guide row and fills its hero image, title and short text.
 */
package org.fenlador.ratings.adapters.cars

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.databinding.ListItemBuyingGuideBinding

class BuyingGuideViewHolder(val binding: ListItemBuyingGuideBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setIconResource(@DrawableRes iconResId: Int) {
        // A resource id of 0 clears the image instead of being passed to setImageResource.
        if (iconResId == 0) {
            binding.imageGuideHero.setImageDrawable(null)
        } else {
            binding.imageGuideHero.setImageResource(iconResId)
        }
    }

    fun setGuideTitle(title: String) {
        binding.textTitleGuide.text = title
    }

    fun setGuideShort(short: String) {
        binding.textShortGuide.text = short
    }
}
