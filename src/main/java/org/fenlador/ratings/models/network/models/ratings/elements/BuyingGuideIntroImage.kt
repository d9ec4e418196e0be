/*
 * Describes an image by its link parts and joins them into one string.
 */
package org.fenlador.ratings.models.network.models.ratings.elements

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class BuyingGuideIntroImage (

    @Expose
    var relativePath: String?,

    @Expose
    var fileName: String?,

    @Expose
    var fileFormat: String?,

    @Expose
    var cloudFrontDomain: String?

) {

    /**
     * Only a dot separates the parts, e.g. "d/", "p/", "n", "jpg" gives "d/p/n.jpg"; a null part
     * appears as the text null.
     */
    override fun toString() = "$cloudFrontDomain$relativePath$fileName.$fileFormat"

}
