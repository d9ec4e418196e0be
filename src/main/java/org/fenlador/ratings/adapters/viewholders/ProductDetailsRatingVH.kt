/*
 * Holds one product rating row, which shows either a blob image with a description or a plain text
 * value.
 */
package org.fenlador.ratings.adapters.viewholders

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsRatingV2Binding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doInvisible
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setupBlobDescription

class ProductDetailsRatingVH(val binding: ListItemProductDetailsRatingV2Binding)
    : UniversalViewHolder(binding.root) {

    /**
     * The value is set to gone, so it takes no space while the blob and description are shown.
     */
    fun toggleAsBlobRating() {
        binding.textRatingDescription.doVisible()
        binding.textRatingValue.doGone()
        binding.imageBlob.doVisible()
    }

    /**
     * Here the description and blob become invisible rather than gone, so they keep their layout
     * space. The description is still configured through setupBlobDescription with 4 while it is
     * hidden.
     */
    fun toggleAsTextRating() {
        binding.textRatingDescription.doInvisible()
        binding.textRatingDescription.setupBlobDescription(4)
        binding.textRatingValue.doVisible()
        binding.imageBlob.doInvisible()
    }
}
