/*
 * Holds a body style's numeric id and two name variants, each nullable, for Gson mapping.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class BodyStyleElement(
    @Expose
    var bodyStyleId: Int?,
    @Expose
    var bodyStyleName: String?,
    @Expose
    var bodystyleName: String?
)
