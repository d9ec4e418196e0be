/*
 * Groups a model year's specs: seating, plus lists of body styles, engines, drive wheels,
 * transmissions and trims; only trims is declared non-null.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class ModelYearSpecsElement(
        @field:Expose var seating: SeatingElement?,
        @field:Expose var bodyStyles: List<BodyStyleElement>?,
        @field:Expose var engines: List<EngineElement>?,
        @field:Expose var driveWheels: List<DriveWheelElement>?,
        @field:Expose var transmissions: List<TransmissionElement>?,
        @field:Expose var trims: List<TrimElement>
)
