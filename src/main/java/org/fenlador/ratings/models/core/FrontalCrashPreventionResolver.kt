/*
 * Maps the three frontal crash prevention specs to localized labels and spec ids. getDisplayValue
 * uses those ids to pick each spec's value from a SafetySpecElement list.
 */
package org.fenlador.ratings.models.core

import android.content.res.Resources

import org.fenlador.ratings.R
import org.fenlador.ratings.models.network.models.cars.elements.SafetySpecElement

enum class FrontalCrashPreventionResolver {
    FORWARD_COLLISION_WARNING,
    AUTO_BRAKES_CITY,
    AUTO_BRAKES_HIGHWAY;

    fun getDisplayName(resources: Resources): String {
        return when (this) {
            FORWARD_COLLISION_WARNING -> resources.getString(R.string.spec_name_frontal_crash_prevention_forward_collision_warning)
            AUTO_BRAKES_CITY -> resources.getString(R.string.spec_name_frontal_crash_prevention_auto_brake_city)
            AUTO_BRAKES_HIGHWAY -> resources.getString(R.string.spec_name_frontal_crash_prevention_auto_brake_highway)
        }
    }

    /**
     * AUTO_BRAKES_CITY maps to 503 and AUTO_BRAKES_HIGHWAY to 502, not in declaration order, so
     * ordinal cannot replace this table.
     */
    fun getSpecId(): Int {
        return when (this) {
            FORWARD_COLLISION_WARNING -> 501
            AUTO_BRAKES_CITY -> 503
            AUTO_BRAKES_HIGHWAY -> 502
        }
    }

    /**
     * A null list, no matching id, a null option or a value matching NA_API_VALUE_REGEX all give
     * "--".
     */
    fun getDisplayValue(safetySpecs: List<SafetySpecElement>?): String {
        val value = safetySpecs?.find { it.safetySpecId == this.getSpecId() }?.safetySpecValueOption

        return if (value == null || value.matches(NA_API_VALUE_REGEX)) "--" else value
    }

}
