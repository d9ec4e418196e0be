/*
 * Turns a video into a video gallery item, or returns null when it has no sources or fails the
 * type check for the user's signed-in state.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.models.videos.getPosition
import org.fenlador.ratings.models.videos.isValidCarsType

internal class BrightcoveVideoToGalleryItem(private val viewModel : CarModelDetailsViewModel) : (BrightcoveVideo) -> GalleryItem? {

    override fun invoke(video : BrightcoveVideo) : GalleryItem? {

        if (video.sources?.isNotEmpty() == true && video.isValidCarsType(viewModel.userRepository.getUserSignedState())) {

            val model : GalleryItem? = GalleryItem()

            model?.originalVideoModel = video
            model?.isVideo = true

            video.sources?.let {
                // Re-sorts the video's own source list with the highest average bitrate first
                // before the video is stored on the item.
                video.sources = it.sortedWith(ByAvgBitrateDescending())
            }

            model?.video = video
            // Falls back to an empty image URL when there are no thumbnails.
            model?.imageUrl = video.thumbnail_sources?.firstOrNull()?.src ?: ""
            model?.videoPosition = video.getPosition()

            return model
        }

        return null
    }
}
