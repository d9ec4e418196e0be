/*
 * Gson reply holding a nullable success flag and model year id.
 */
package org.fenlador.ratings.models.network.models.cars.elements.recalls

import com.google.gson.annotations.Expose

data class RecallDeletionResult(
    @Expose val success: Boolean?,
    @Expose val model_year_id: Long?
)
