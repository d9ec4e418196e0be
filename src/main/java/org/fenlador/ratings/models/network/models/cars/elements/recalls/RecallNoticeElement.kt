/*
 * Serializable recall notice read by Gson, holding text summaries and a RecallCRKey for the
 * vehicle, with most fields defaulting to null.
 */
package org.fenlador.ratings.models.network.models.cars.elements.recalls

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecallNoticeElement(
    @Expose val _id: Long = -1,
    @Expose
    @SerializedName("NHTSACampaignNumber")
    val nhtsaCampaignNumber: String = "",
    @Expose val make: String? = null,
    @Expose val model: String? = null,
    @Expose val modelYear: String? = null,
    @Expose val componentDescription: String? = null,
    @Expose val defectSummary: String? = null,
    @Expose val consequenceSummary: String? = null,
    @Expose val correctiveActionSummary: String? = null,
    @Expose val recordCreationDate: String? = null,
    @Expose val recallNotes: String? = null,
    @Expose val crKey: RecallCRKey?,
    @Expose val potentialNumberOfUnitsAffected: String? = null
) : Serializable
