/*
 * Holds one test state id, which stays 0 when the JSON omits it.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class TestStateElement(
    @Expose
    var testStateId: Int = 0
)
