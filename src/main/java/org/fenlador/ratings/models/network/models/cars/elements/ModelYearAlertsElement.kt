/*
 * Holds two model-year alert flags as nullable strings for Gson.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class ModelYearAlertsElement(
        @field:Expose var isSubPar: String?,
        @field:Expose var hasSemiAutonomousAlert: String?
)
