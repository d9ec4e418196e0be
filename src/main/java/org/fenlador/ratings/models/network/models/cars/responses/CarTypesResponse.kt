/*
 * Holds a Gson-mapped list of car type elements; content stays null when absent.
 */
package org.fenlador.ratings.models.network.models.cars.responses

import com.google.gson.annotations.Expose
import org.fenlador.ratings.models.network.models.cars.elements.CarTypeElement

class CarTypesResponse(
    @Expose
    var content: List<CarTypeElement>? = null
)
