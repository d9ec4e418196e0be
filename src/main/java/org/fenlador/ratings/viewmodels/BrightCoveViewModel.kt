/*
 * Passes video requests for a product category and their cancellation straight to
 * VideosRepository.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.repositories.VideosRepository

class BrightCoveViewModel internal constructor(private val videosRepository: VideosRepository) : ViewModel() {

    fun getVideosForCategory(category: ProductCategory, withCache: Boolean
                             = true) :LiveData<List<BrightcoveVideo>>
    {
        // withCache defaults to true, so callers get cached videos unless they pass false.
        return videosRepository.getVideosForCategory(category, withCache)
    }

    fun cancelVideos() {
        videosRepository.cancelVideos()
    }

}
