/*
 * Holds one vehicle's crash-test ratings for Gson mapping. Fields prefixed nhtsa hold integer
 * ratings and fields prefixed iihs hold string ratings. Every field is nullable, so a rating that
 * is not supplied can stay null.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

/**
 * Because this is a data class, equals, hashCode, toString and copy all use all sixteen fields.
 */
data class CrashTestRatingElement(
    @Expose
    var nhtsaFrontCrashDriver: Int?,
    @Expose
    var nhtsaSidePoleCrash: Int?,
    @Expose
    var nhtsaOverallFrontalCrash: Int?,
    @Expose
    var nhtsaRollover2WD: Int?,
    @Expose
    var nhtsaRollover4WD: Int?,
    @Expose
    var nhtsaOverallCrash: Int?,
    @Expose
    var nhtsaFrontCrashFrontPassenger: Int?,
    @Expose
    var iihsRoofCrush: String?,
    @Expose
    var nhtsaSideCrashDriver: Int?,
    @Expose
    var iihsRearCrash: String?,
    @Expose
    var iihsFrontSmallOverlap: String?,
    @Expose
    var nhtsaOverallSideCrash: Int?,
    @Expose
    var nhtsaSideCrashRearPassenger: Int?,
    @Expose
    var iihsFrontModerateOverlap: String?,
    @Expose
    var iihsOverallCrash: String?,
    @Expose
    var iihsSideCrash: String?

)
