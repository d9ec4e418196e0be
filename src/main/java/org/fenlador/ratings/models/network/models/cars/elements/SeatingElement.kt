/*
 * Maximum seat counts for each of three rows, kept as nullable strings.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class SeatingElement(
    @Expose
    var max1stRowSeats: String?,
    @Expose
    var max2ndRowSeats: String?,
    @Expose
    var max3rdRowSeats: String?
)
