/*
 * Gson-exposed, Serializable key naming a make, model and model year by numeric ids and by plain
 * and slug names, all nullable.
 */
package org.fenlador.ratings.models.network.models.cars.elements.recalls

import com.google.gson.annotations.Expose
import java.io.Serializable

data class RecallCRKey(
    @Expose val makeId: Long?,
    @Expose val modelId: Long?,
    @Expose val modelYearId: Long?,
    @Expose val makeName: String?,
    @Expose val slugMakeName: String?,
    @Expose val modelName: String?,
    @Expose val slugModelName: String?,
    @Expose val modelYear: Long?
) : Serializable
