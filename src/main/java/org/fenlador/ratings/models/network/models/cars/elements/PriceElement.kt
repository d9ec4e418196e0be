/*
 * Holds the nullable lowest and highest default MSRP of a model.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class PriceElement(
        @field:Expose var defaultMsrpMin: Double?,
        @field:Expose var defaultMsrpMax: Double?
)
