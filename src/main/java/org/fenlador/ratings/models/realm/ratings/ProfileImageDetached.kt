/*
 * Joins stored image address parts into a full link or a width-sized link, and gives null when the
 * file name ends in no_image, ignoring case.
 */
package org.fenlador.ratings.models.realm.ratings

data class ProfileImageDetached(
        var cloudFrontDomain: String = "",
        var imageDomain: String = "",
        var cloudName: String = "",
        var relativePath: String = "",
        var fileName: String = "",
        var fileFormat: String = ""
) {
    fun isNaImage() : Boolean {
        return fileName.endsWith("no_image", true)
    }

    fun buildOriginalLink() : String? {
        return if (isNaImage()) null
        else "$cloudFrontDomain$relativePath$fileName"
    }

    /**
     * A width of zero or less falls back to the plain link; width 300 inserts /w_300 between the
     * domain and the relative path.
     */
    fun buildLinkForWidth(width: Int) : String? {
        return if (isNaImage()) null
        else if (width <= 0) buildOriginalLink()
        else "$cloudFrontDomain/w_$width$relativePath$fileName"
    }
}
