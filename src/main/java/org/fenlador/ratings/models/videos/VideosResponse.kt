/*
 * Holds a list of videos and their count, both exposed to Gson.
 */
package org.fenlador.ratings.models.videos

import com.google.gson.annotations.Expose

class VideosResponse(
        @Expose
        val videos: List<BrightcoveVideo>,
        @Expose
        val count: Int
        )
