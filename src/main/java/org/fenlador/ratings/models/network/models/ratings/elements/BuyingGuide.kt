/*
 * Gson-exposed product group name with an optional intro image, whose joined link bgImageLink
 * exposes.
 */
package org.fenlador.ratings.models.network.models.ratings.elements

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class BuyingGuide (

    @Expose
    var productGroupName: String,

    @Expose
    var buyingGuideIntroImage: BuyingGuideIntroImage?

) {

    /**
     * Null when no intro image is set; otherwise the image's toString result.
     */
    val bgImageLink: String?
        get() = buyingGuideIntroImage?.toString()

}
