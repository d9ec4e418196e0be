/*
 * Holds a car type's id, name and slug name; both names default to empty strings.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class CarTypeElement(
    @Expose
    var carTypeId: Long,
    @Expose
    var carTypeName: String = "",
    @Expose
    var slugCarTypeName: String = ""
)
