/*
 * Orders video sources by average bitrate, highest first, because the operands are passed to
 * compareValues in reverse.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.models.videos.BrightcoveVideo

internal class ByAvgBitrateDescending : Comparator<BrightcoveVideo.VideoSource> {

    override fun compare(a : BrightcoveVideo.VideoSource, b : BrightcoveVideo.VideoSource) = compareValues(b.avg_bitrate, a.avg_bitrate)
}
