/*
 * Maps an image payload in which response wraps a nullable images list, each item pairing an id
 * and body type names with one image URL.
 */
package org.fenlador.ratings.models.network.models.cars.responses

import com.google.gson.annotations.Expose
import org.fenlador.ratings.models.network.models.cars.elements.ImageUrlElement

class ImagesResponse(
    @Expose
    val response: Response
) {
    class ImageResponseItem(

        @Expose
        val _id: Long,
        @Expose
        val bodyTypes: List<String>,
        @Expose
        val imgUrl: ImageUrlElement
    )

    class Response(
        @Expose
        val images: List<ImageResponseItem>?
    )
}
