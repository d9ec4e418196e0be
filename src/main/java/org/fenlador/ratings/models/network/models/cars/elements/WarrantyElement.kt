/*
 * Warranty summary: info text, a spec list and a multiple flag, all nullable.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class WarrantyElement(
    @Expose
    var leastNonZeroInfo: String?,
    @Expose
    var warrantySpecs: List<WarrantySpec>?,
    @Expose
    var multiple: Boolean?
)
