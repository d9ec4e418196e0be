package org.fenlador.ratings.adapters.viewholders

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsRatingV2Binding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doInvisible
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setupBlobDescription

class ProductDetailsRatingVH(val binding: ListItemProductDetailsRatingV2Binding)
    : UniversalViewHolder(binding.root) {

    fun toggleAsBlobRating() {
        doVisible(binding.textRatingDescription)
        // Gone, so the value text takes no space while the blob is shown.
        doGone(binding.textRatingValue)
        doVisible(binding.imageBlob)
    }

    fun toggleAsTextRating() {
        // Invisible rather than gone keeps the description and blob space, so the row size does
        // not change between modes.
        doInvisible(binding.textRatingDescription)
        binding.textRatingDescription.setupBlobDescription(4)
        doVisible(binding.textRatingValue)
        doInvisible(binding.imageBlob)
    }
}
