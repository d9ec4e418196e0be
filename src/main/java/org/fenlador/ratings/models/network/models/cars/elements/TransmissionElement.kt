/*
 * Gson model for one transmission: its id, its type as id, name and abbreviation, and a speed
 * count, all nullable.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class TransmissionElement(
    @Expose
    var transmissionId: Int?,
    @Expose
    var transmissionTypeAbbreviation: String?,
    @Expose
    var transmissionTypeName: String?,
    @Expose
    var transmissionSpeed: Int?,
    @Expose
    var transmissionTypeId: Int?
)
