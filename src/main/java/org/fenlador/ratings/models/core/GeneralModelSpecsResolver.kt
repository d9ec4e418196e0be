/*
 * Maps each general spec row to a display label and a display string built from a model-year specs
 * element. For each list-based row, getDisplayValue drops missing or blank entries, removes
 * duplicates, sorts them case-insensitively and joins them with ", ". A null element, an absent
 * list or an empty result gives "--". getDisplayName resolves the matching string resource.
 */
package org.fenlador.ratings.models.core

import android.content.res.Resources
import org.fenlador.ratings.R
import org.fenlador.ratings.models.network.models.cars.elements.ModelYearSpecsElement

enum class GeneralModelSpecsResolver {
    BODY_STYLES,
    TRIM_LINES,
    DRIVE_WHEELS,
    MAXIMUM_SEATING,
    ENGINES_AVAILABLE,
    TRANSMISSIONS_AVAILABLE;

    fun getDisplayValue(modelYearSpecs: ModelYearSpecsElement?): String {
        return when (this) {
            BODY_STYLES -> modelYearSpecs?.bodyStyles?.mapNotNull {
                // Uses bodyStyleName when it is present and not blank, and otherwise falls back to
                // bodystyleName.
                it.bodyStyleName?.takeIf(String::isNotBlank) ?: it.bodystyleName?.takeIf(String::isNotBlank)
            }?.distinct()?.sortedBy {
                it.lowercase()
            }?.joinToString().orEmpty().ifBlank { "--" }
            TRIM_LINES -> modelYearSpecs?.trims?.mapNotNull {
                it.trimName?.takeIf(String::isNotBlank)
            }?.distinct()?.sortedBy {
                it.lowercase()
            }?.joinToString().orEmpty().ifBlank { "--" }
            DRIVE_WHEELS -> modelYearSpecs?.driveWheels?.mapNotNull {
                it.driveWheelName?.takeIf(String::isNotBlank)
            }?.distinct()?.sortedBy {
                it.lowercase()
            }?.joinToString().orEmpty().ifBlank { "--" }
            // Keeps row order instead of sorting; for example, front 2, rear 3 and no third row
            // give "2 front, 3 rear".
            MAXIMUM_SEATING -> modelYearSpecs?.seating?.let { seats ->
                listOf(
                    seats.max1stRowSeats?.let { "$it front" },
                    seats.max2ndRowSeats?.let { "$it rear" },
                    seats.max3rdRowSeats?.let { "$it third" },
                )
            }?.filterNotNull()?.joinToString().orEmpty().trim().ifBlank { "--" }
            // Only engines whose hasDisplayValue is true contribute their displayValue.
            ENGINES_AVAILABLE -> modelYearSpecs?.engines?.filter {
                it.hasDisplayValue()
            }?.map {
                it.displayValue
            }?.distinct()?.sortedBy {
                it.lowercase()
            }?.joinToString().orEmpty().ifBlank { "--" }
            TRANSMISSIONS_AVAILABLE -> modelYearSpecs?.transmissions?.filter {
                it.transmissionTypeName != null
            }?.mapNotNull {
                // A speed of 6 with type "Automatic" gives "6-speed Automatic"; a null or zero
                // speed gives the type name alone.
                it.transmissionSpeed?.takeIf { speed -> speed > 0 }?.let { speed ->
                    "$speed-speed ${it.transmissionTypeName}"
                } ?: it.transmissionTypeName
            }?.distinct()?.sortedBy {
                it.lowercase()
            }?.joinToString().orEmpty().ifBlank { "--" }
        }.trim()
    }

    fun getDisplayName(resources: Resources): String {
        return when (this) {
            BODY_STYLES -> resources.getString(R.string.spec_name_body_styles)
            TRIM_LINES -> resources.getString(R.string.spec_name_trim_lines)
            DRIVE_WHEELS -> resources.getString(R.string.spec_name_drive_wheels)
            MAXIMUM_SEATING -> resources.getString(R.string.spec_name_standard_seating)
            ENGINES_AVAILABLE -> resources.getString(R.string.spec_name_engines_available)
            TRANSMISSIONS_AVAILABLE -> resources.getString(R.string.spec_name_transmissions_available)
        }
    }
}
