/*
 * Models a video record whose exposed fields Gson fills, with nested source, image and
 * custom-field types, and ranks videos against each other. The filters read custom_fields, tags
 * and sources. Both comparison methods first place videos tagged hub_buying_guide above all others
 * and otherwise fall back to creation time. compareToOtherWithTags adds a tag-priority step in
 * between. Most fields can only be set from inside the class or by reflection, so their values
 * come from deserialization.
 */
package org.fenlador.ratings.models.videos

import com.google.gson.annotations.Expose

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

class BrightcoveVideo : Serializable, Comparable<BrightcoveVideo> {
        @Expose
        var created_at: String? = null
                private set
        @Expose
        var name: String? = null
                private set
        @Expose
        var id: Long = 0
                private set
        @Expose
        var duration: Long = 0
                private set
        @Expose
        var custom_fields: CustomFields? = null
                private set
        @Expose
        var tags: List<String>? = null
                private set
        @Expose
        var thumbnail: String? = null
                private set
        @Expose
        var thumbnail_sources: List<ImageSource>? = null
                private set
        @Expose
        var sources: List<BrightcoveVideo.VideoSource>? = null

    class VideoSource : Serializable, Comparable<VideoSource> {
            @Expose
            var src: String? = null
            @Expose
            var codec: String? = null
            @Expose
            var avg_bitrate: Long = 0
            @Expose
            var duration: Long = 0
            @Expose
            var height: Long = 0
            @Expose
            var width: Long = 0

        /**
         * Orders sources by average bitrate through the sign of the difference, so a higher
         * bitrate compares greater.
         */
        override fun compareTo(other: VideoSource): Int {
            return (this.avg_bitrate - other.avg_bitrate).toInt()
        }

        /**
         * True only when codec matches h264 ignoring case; a null codec gives false.
         */
        fun ish264(): Boolean {
            return this?.codec.equals(H264, ignoreCase = true)
        }

        companion object {
            private val H264 = "h264"
        }
    }

    class ImageSource : Serializable {
            @Expose
            var src: String? = null
    }

    /**
     * False when tags is null; the tag must match exactly, case included.
     */
    val isABuyingGuideHubVideo: Boolean
        get() = this.tags?.contains("hub_buying_guide") ?: false

    /**
     * A video passes only when its videotype is not interactive and it carries a non-blank hub
     * primary tag.
     */
    fun isValid() = !isInteractive() && isHubPrimaryTagVideo()

    fun isInteractive(): Boolean {
        // A null custom_fields or videotype gives false, so such videos count as non-interactive.
        return this.custom_fields?.videotype.equals("interactive", ignoreCase = true)
    }

    fun isHubPrimaryTagVideo(): Boolean {
        return this.custom_fields?.hubprimarytag.isNullOrBlank().not()
    }

    /**
     * Picks the first source in list order with a non-blank src, not the highest bitrate; null
     * when sources is null or no source qualifies.
     */
    fun getVideoSource(): VideoSource? {
        return sources?.firstOrNull({ it.src.isNullOrBlank().not() })
    }

    /*
     * Position of the hub primary tag in the given list, otherwise the position of the first
     * listed tag this video carries, otherwise Int.MAX_VALUE
     */
    private fun indexOfTag(tags: List<String>): Int {
        // For tags [a, b, c]: a hub primary tag of b gives 1; with no such match but this video
        // tagged c it gives 2; with neither it gives Int.MAX_VALUE.
        var hubPrimaryTag = this.custom_fields?.hubprimarytag
        return (tags.indexOf(hubPrimaryTag).takeUnless { it == -1 } ?: tags.indexOfFirst {
            this.tags?.contains(it) == true
        }.takeUnless { it == -1 } ?: -1).takeUnless { it == -1 } ?: Int.MAX_VALUE
    }

    fun compareToOtherWithTags(other: BrightcoveVideo, tags: List<String>): Int {

        /*
         * We first check if the one of the videos is a "BuyingGuide" tag (part of hub primary tag videos) and
         * make it first priority
         */
        if (isABuyingGuideHubVideo && !other.isABuyingGuideHubVideo) {
            return 1
        }
        if (!isABuyingGuideHubVideo && other.isABuyingGuideHubVideo) {
            return -1
        }

        if (isABuyingGuideHubVideo && other.isABuyingGuideHubVideo) {
            // Two buying-guide videos are ordered by creation time alone, skipping tag priority;
            // the later created_at compares greater.
            return DateTimeComparator.getInstance().compare(DateTime(created_at), DateTime(other.created_at))
        }

        val thisTagIndex = indexOfTag(tags)
        val otherTagIndex = other.indexOfTag(tags)

        // A smaller index means an earlier tag in the list, so that video compares greater; two
        // videos matching nothing both get Int.MAX_VALUE and fall through to dates.
        if (thisTagIndex < otherTagIndex) return 1
        if (thisTagIndex > otherTagIndex) return -1


        /*
         * If the above conditions fail we do a default datetime comparator
         */
        return DateTimeComparator.getInstance().compare(DateTime(created_at), DateTime(other.created_at))
    }

    override fun compareTo(other: BrightcoveVideo): Int {
        /*
         * We first check if the one of the videos is a "BuyingGuide" tag (part of hub primary tag videos) and
         * make it first priority
         */

        if (isABuyingGuideHubVideo && !other.isABuyingGuideHubVideo) {
            return 1
        } else if (!isABuyingGuideHubVideo && other.isABuyingGuideHubVideo) {
            return -1
        } else {
            // Videos equal on the buying-guide check are ordered by created_at, later compares
            // greater; Joda throws on a string it cannot parse as a date.
            return DateTimeComparator.getInstance().compare(DateTime(created_at), DateTime(other.created_at))
        }
    }

    /**
     * Uses the same test as getVideoSource, so it is true exactly when that method would return
     * non-null.
     */
    fun hasValidSource() = sources?.any { it.src.isNullOrBlank().not() } ?: false

    class CustomFields : Serializable {
            @Expose
            var hubprimarytag: String? = null
            @Expose
            var testcarid: String? = null
            @Expose
            var videotype: String? = null
    }
}
