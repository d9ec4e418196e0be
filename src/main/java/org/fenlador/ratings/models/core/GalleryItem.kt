/*
 * Models one carousel entry, either an image or a video, and binds it to a carousel item view.
 * Equality and hashing use only imageUrl, so two items with the same URL count as duplicates.
 */
package org.fenlador.ratings.models.core

import java.io.Serializable
import org.fenlador.ratings.databinding.CarouselItemBinding
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class GalleryItem : Comparable<GalleryItem>, Serializable {
    var imageUrl: String? = null
    var imageLargeUrl: String? = null
    var imageOriginalPath: String? = null
    var imageFileName: String = ""
    var isVideo: Boolean = false
    var video: BrightcoveVideo? = null
    var originalVideoModel: BrightcoveVideo? = null
    var videoPosition: Int = 0

    /**
     * Shows the play icon and title only for videos; for images both are gone, and the title is
     * set either way, empty when there is no video name.
     */
    fun fillView(binding: CarouselItemBinding) {
        binding.imageIconPlay.apply {
            if (isVideo) doVisible() else doGone()
        }
        binding.textVideoItemTitle.apply {
            if (isVideo) doVisible() else doGone()
            text = video?.name.orEmpty()
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is GalleryItem && imageUrl == other.imageUrl
    }

    /**
     * A null imageUrl hashes to 0, which matches equals, since any two items with null URLs are
     * equal.
     */
    override fun hashCode(): Int = imageUrl?.hashCode() ?: 0

    override fun compareTo(other: GalleryItem): Int {
        return if (isVideo) {
            // The branch depends only on this item's isVideo; for example, positions 2 and 2 tie,
            // so the order falls to the video names, and a null name here gives 0.
            videoPosition.compareTo(other.videoPosition).takeIf { it != 0 } ?: (video?.name?.compareTo(other.video?.name.orEmpty()) ?: 0)
        } else {
            imageFileName.compareTo(other.imageFileName)
        }
    }
}
