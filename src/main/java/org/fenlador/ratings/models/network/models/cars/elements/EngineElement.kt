/*
 * Holds nullable engine specs and builds a one-line text from them; displayValue joins the parts
 * that are present, and hasDisplayValue reports whether any part is present.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose
import kotlin.math.roundToInt

class EngineElement(
        @field:Expose var engineId: Long?,
        @field:Expose var horsepower: Double?,
        @field:Expose var displacement: Double?,
        @field:Expose var powerSourceName: String?,
        @field:Expose var aspirationName: String?,
        @field:Expose var configurationName: String?,
        @field:Expose var fuelGradeName: String?
) {
    // e.g. "2.0-liter I4 turbo (250 hp)"; non-positive numbers and missing names are skipped
    val displayValue: String
        get() = buildString {
            // Example: displacement 2.0 gives "2.0-liter"; a null or non-positive value adds
            // nothing, so the text may then begin with a space.
            append(displacement?.takeIf { it > 0 }?.let { "$it-liter" } ?: "")
            // Names are appended whenever they are non-null, even if blank, each after one space.
            append(configurationName?.let { " $it" } ?: "")
            append(aspirationName?.let { " $it" } ?: "")
            // Horsepower is rounded to the nearest whole number, so 247.6 gives " (248 hp)".
            append(horsepower?.takeIf { it > 0 }?.let { " (${it.roundToInt()} hp)" } ?: "")
        }

    /**
     * Mirrors the checks in displayValue, except that blank names count as absent here.
     */
    fun hasDisplayValue(): Boolean =
            (displacement != null && displacement!! > 0)
                    || !configurationName.isNullOrBlank()
                    || !aspirationName.isNullOrBlank()
                    || (horsepower != null && horsepower!! > 0)
}
