/*
 * Gson-mapped result holding a success flag and a model_year_id string.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

class AddRecallResponse(
        @Expose val success: Boolean,
        @Expose val model_year_id: String
)
