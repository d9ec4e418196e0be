/*
 * Binds videos and per-body-type image lists to an image gallery view, and forwards window attach
 * and detach events to it.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemImageGalleryBinding
import org.fenlador.ratings.models.core.GalleryItem

class CarModelDetailsGalleryVH(
    val binding: ListItemImageGalleryBinding
) : UniversalViewHolder(binding.root) {

    fun setItems(
        videos: List<GalleryItem>,
        imagesByBodyType: HashMap<String, List<GalleryItem>>
    ) {
        binding.imageGallery.apply {
            // The position is read before the items are replaced and written back afterwards, so
            // rebinding keeps the gallery at the same position.
            val oldCurrentPosition = currentPosition
            setGalleryItems(videos, imagesByBodyType)
            currentPosition = oldCurrentPosition
        }
    }

    fun attachedToWindow() {
        binding.imageGallery.onAttachedToWindow()
    }

    fun detachedFromWindow() {
        binding.imageGallery.onDetachedFromWindow()
    }

}
