/*
 * Holds two expert recommendation flags as nullable strings, with @JvmField exposing them to Java
 * as plain fields.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class ExpertRatingsElement(
        @JvmField @field:Expose var isRecommended: String?,
        @JvmField @field:Expose var isUsedCarRecommended: String?
)
