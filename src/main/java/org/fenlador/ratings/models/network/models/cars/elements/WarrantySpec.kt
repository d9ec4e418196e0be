package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

/**
 * One warranty row: its name (type) and its terms (value).
 */
class WarrantySpec(
        @field:Expose val type: String?,
        @field:Expose val value: String?
)
