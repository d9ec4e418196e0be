/*
 * Gson model for one safety spec, pairing group and spec ids with names and a chosen value option;
 * any field may be null.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class SafetySpecElement(
    @Expose
    var safetySpecGroupId: Int?,
    @Expose
    var safetySpecGroupName: String?,
    @Expose
    var safetySpecId: Int?,
    @Expose
    var safetySpecName: String?,
    @Expose
    var safetySpecValueOptionId: Int?,
    @Expose
    var safetySpecValueOption: String?
)
