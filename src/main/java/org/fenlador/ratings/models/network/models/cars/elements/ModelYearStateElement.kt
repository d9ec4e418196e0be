/*
 * Wraps a single model-year state id, declared as a non-null Int.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class ModelYearStateElement(
        @field:Expose var modelYearStateId: Int
)
