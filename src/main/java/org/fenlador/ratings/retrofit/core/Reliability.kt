/*
 * Gson-bound reliability block; ProductJsonDeserializer copies the score and text only when
 * scoreTypeRemarkId is 1.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

class Reliability(
    @Expose
    var predictedReliabilityScore: Int?,

    @Expose
    var scoreTypeRemarkId: Int?,

    @Expose
    var infoText: String?
)
