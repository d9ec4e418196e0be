/*
 * Maps each crash-safety spec to a localized label and to the value shown for a car, read from
 * either a CrashTestRatingElement or a list of SafetySpecElement. isTextValue is true for exactly
 * the five IIHS entries, which getStringValue reads as text from the crash-test element.
 * getIntValue reads the ten NHTSA entries as integers. DRL is looked up by spec id in the safety
 * spec list. Missing data gives 0 or "--" instead of null.
 */
package org.fenlador.ratings.models.core

import android.content.res.Resources

import org.fenlador.ratings.R
import org.fenlador.ratings.models.network.models.cars.elements.CrashTestRatingElement
import org.fenlador.ratings.models.network.models.cars.elements.SafetySpecElement

enum class CrashSafetySpecsResolver {
    IIHS_FRONT,
    IIHS_FRONT_SMALL,
    IIHS_SIDE,
    IIHS_REAR,
    IIHS_ROOF,
    NHTSA_OVERALL,
    NHTSA_FRONTAL,
    NHTSA_FRONTAL_DRIVER,
    NHTSA_FRONTAL_FRONT_PASSENGER,
    NHTSA_SIDE,
    NHTSA_SIDE_DRIVER,
    NHTSA_SIDE_REAR_PASSENGER,
    NHTSA_POLE,
    NHTSA_2WD,
    NHTSA_4WD,
    DRL;

    /**
     * The when has no else, so adding a constant stops compilation until it is given a label here.
     */
    fun getDisplayName(resources: Resources): String {
        return when (this) {
            IIHS_FRONT -> resources.getString(R.string.spec_name_iihs_front_moderate_overlap)
            IIHS_FRONT_SMALL -> resources.getString(R.string.spec_name_iihs_front_small_overlap)
            IIHS_SIDE -> resources.getString(R.string.spec_name_iihs_side_crash)
            IIHS_REAR -> resources.getString(R.string.spec_name_iihs_rear_crash)
            IIHS_ROOF -> resources.getString(R.string.spec_name_iihs_roof_crash)
            NHTSA_OVERALL -> resources.getString(R.string.spec_name_nhtsa_overall_crash_score)
            NHTSA_FRONTAL -> resources.getString(R.string.spec_name_nhtsa_overall_front_crash_score)
            NHTSA_FRONTAL_DRIVER -> resources.getString(R.string.spec_name_nhtsa_front_driver_crash_score)
            NHTSA_FRONTAL_FRONT_PASSENGER -> resources.getString(R.string.spec_name_nhtsa_front_passenger_crash_score)
            NHTSA_SIDE -> resources.getString(R.string.spec_name_nhtsa_overall_side_crash_score)
            NHTSA_SIDE_DRIVER -> resources.getString(R.string.spec_name_nhtsa_side_driver_crash_score)
            NHTSA_SIDE_REAR_PASSENGER -> resources.getString(R.string.spec_name_nhtsa_side_rear_passenger_crash_score)
            NHTSA_POLE -> resources.getString(R.string.spec_name_nhtsa_side_poll_crash)
            NHTSA_2WD -> resources.getString(R.string.spec_name_nhtsa_rollover_2wd)
            NHTSA_4WD -> resources.getString(R.string.spec_name_nhtsa_rollover_4wd)
            DRL -> resources.getString(R.string.spec_name_drl)
        }
    }

    /**
     * The when gives null both for a null element and for a null field, and the trailing elvis
     * turns that into 0. IIHS and DRL entries return 0 outright. For example, NHTSA_POLE with a
     * null element returns 0.
     */
    fun getIntValue(crashTestElement: CrashTestRatingElement?): Int {
        return when (this) {
            NHTSA_OVERALL -> crashTestElement?.nhtsaOverallCrash
            NHTSA_FRONTAL -> crashTestElement?.nhtsaOverallFrontalCrash
            NHTSA_FRONTAL_DRIVER -> crashTestElement?.nhtsaFrontCrashDriver
            NHTSA_FRONTAL_FRONT_PASSENGER -> crashTestElement?.nhtsaFrontCrashFrontPassenger
            NHTSA_SIDE -> crashTestElement?.nhtsaOverallSideCrash
            NHTSA_SIDE_DRIVER -> crashTestElement?.nhtsaSideCrashDriver
            NHTSA_SIDE_REAR_PASSENGER -> crashTestElement?.nhtsaSideCrashRearPassenger
            NHTSA_POLE -> crashTestElement?.nhtsaSidePoleCrash
            NHTSA_2WD -> crashTestElement?.nhtsaRollover2WD
            NHTSA_4WD -> crashTestElement?.nhtsaRollover4WD
            else -> 0
        } ?: 0
    }

    /**
     * This is the same set of entries that getStringValue reads from the crash-test element.
     */
    fun isTextValue(): Boolean {
        return when (this) {
            IIHS_FRONT -> true
            IIHS_FRONT_SMALL -> true
            IIHS_SIDE -> true
            IIHS_REAR -> true
            IIHS_ROOF -> true
            else -> false
        }
    }

    /**
     * Non-IIHS entries get "--" from the else branch, so their result is always "--" whatever the
     * element holds.
     */
    fun getStringValue(crashTestElement: CrashTestRatingElement?): String {
        val value = when (this) {
            IIHS_FRONT -> crashTestElement?.iihsFrontModerateOverlap
            IIHS_FRONT_SMALL -> crashTestElement?.iihsFrontSmallOverlap
            IIHS_SIDE -> crashTestElement?.iihsSideCrash
            IIHS_REAR -> crashTestElement?.iihsRearCrash
            IIHS_ROOF -> crashTestElement?.iihsRoofCrush
            else -> "--"
        }

        // Values the API reports as "not available" are shown as a dash
        return if (value == null || value.matches(NA_API_VALUE_REGEX)) "--" else value
    }

    /**
     * Returns the option of the first element whose safetySpecId equals getSpecId(). Every entry
     * other than DRL searches for id 0. A null list, no match or a null option gives "--".
     */
    fun getStringValue(safetySpecs: List<SafetySpecElement>?): String {
        return safetySpecs?.find { it.safetySpecId == this.getSpecId() }?.safetySpecValueOption ?: "--"
    }

    /**
     * DRL is the only entry with a nonzero id.
     */
    fun getSpecId(): Int {
        return when (this) {
            DRL -> 306
            else -> 0
        }
    }
}
