/*
 * Gson-exposed record of three nullable ids: member, model year and repair_pal_id.
 */
package org.fenlador.ratings.models.network.models.cars.elements.recalls

import com.google.gson.annotations.Expose

data class RecallItem(
    @Expose val member_id: Long?,
    @Expose val model_year_id: Long?,
    @Expose val repair_pal_id: Long?
)
