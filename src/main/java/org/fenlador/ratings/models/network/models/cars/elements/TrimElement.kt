/*
 * Trim name with its model-year trim id, stored as Long.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class TrimElement(
    @Expose
    var modelYearTrimId: Long?,
    @Expose
    var trimName: String?
)
