/*
 * Shows a buying guide card: its title is the category name followed by "Buying Guide", and Glide
 * loads its preview image from imageLink, center-cropped, with the card's progress bar attached.
 */
package org.fenlador.ratings.adapters.viewholders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BuyingGuideItem
import org.fenlador.ratings.databinding.ListItemHomeBuyingGuideBinding
import org.fenlador.ratings.glide.GlideApp
import org.fenlador.ratings.utils.withProgress

class BuyingGuideHomeItemViewHolder(
    val binding: ListItemHomeBuyingGuideBinding,
    val buyingGuideClickListener: UniversalItemClickListener<BuyingGuideItem>
) : RecyclerView.ViewHolder(binding.root) {

    fun loadBG(context: Context, categoryName: String?, imageLink: String?) {
        binding.buyingGuideName.text = "$categoryName Buying Guide"
        // If the load fails, the preview shows reference_image_placeholder instead.
        GlideApp.with(context)
            .load(imageLink)
            .optionalCenterCrop()
            .error(R.drawable.reference_image_placeholder)
            .withProgress(binding.progressBar)
            .into(binding.buyingGuidePreviewImageView)
    }
}
