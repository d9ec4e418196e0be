/*
 * Carries a page of ShoppingModel entries along with the totals and last flag that arrive with it
 * in the JSON response.
 */
package org.fenlador.ratings.models.network.models.ratings.responses

import com.google.gson.annotations.Expose
import org.fenlador.ratings.models.network.models.ratings.elements.ShoppingModel

class ShoppingModelsResponse constructor(
        @Expose
        val content: List<ShoppingModel>?,
        @Expose
        val totalPages: Int,
        @Expose
        val totalElements: Int,
        @Expose
        val last: Boolean
)
