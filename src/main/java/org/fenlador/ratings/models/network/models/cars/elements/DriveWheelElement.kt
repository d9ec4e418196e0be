/*
 * Holds a drive wheel's nullable id, name and abbreviation, each field marked @Expose for Gson.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class DriveWheelElement(
        @field:Expose var driveWheelId: Int?,
        @field:Expose var driveWheelName: String?,
        @field:Expose var driveWheelAbbreviation: String?
)
