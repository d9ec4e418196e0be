/*
 * Declares Retrofit endpoints for recalls: a paged NHTSA recall lookup by model year, and member
 * recall entries that can be listed, added or deleted per model year. Paths are built by
 * interpolating companion constants after the encoded {host} segment, and the three member calls
 * identify the member through an x-member-id header. Every call defaults to Cache-Control
 * no-cache.
 */
package org.fenlador.ratings.retrofit

import io.reactivex.Observable
import io.reactivex.Single
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallDeletionResult
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallItem
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.retrofit.core.AddRecallResponse
import org.fenlador.ratings.retrofit.core.ContentResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MembershipApi {
    /**
     * Resolves to host + api/cars/v2/nhtsa/recalls?crModelYearId=...; page 0 and size 20 give the
     * first twenty items, and the default include asks only for _id and NHTSACampaignNumber.
     */
    @GET("{host}$nhtsaPrefix/recalls")
    fun getRecallsList(
        @Path(value = "host", encoded = true) host: String,
        @Query("crModelYearId") modelYearId: Long,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
        @Query("include") include: String = INCLUDE_RECALLS_IDS_ONLY,
        @Header("x-api-key") apiKey: String,
        @Header("Cache-Control") cacheControl: String = "no-cache",
        @Header("ratings-header-timeouts") timeouts: String): Observable<ContentResponse<RecallNoticeElement>>

    /**
     * Resolves to host + mfa/v1/cartypes with no model year segment and returns one list in a
     * Single.
     */
    @GET("{host}$recallsPrefix")
    fun getRecallsForMainScreen(
        @Path(value = "host", encoded = true) host: String,
        @Query("include") include: String = INCLUDE_RECALL_TYPES,
        @Header("x-api-key") apiKey: String,
        @Header("Cache-Control") cacheControl: String = "no-cache",
        @Header("ratings-header-timeouts") timeouts: String,
        @Header("x-member-id") memberId: Long): Single<List<RecallItem>>


    /**
     * Shares its path with addRecall; only the HTTP method differs, plus the include query sent
     * here.
     */
    @DELETE("{host}$recallsPrefix/{modelYearId}")
    fun deleteRecallsForModelYear(
        @Path(value = "host", encoded = true) host: String,
        @Path("modelYearId") modelYearId: Long,
        @Query("include") include: String = INCLUDE_RECALL_TYPES,
        @Header("x-api-key") apiKey: String,
        @Header("Cache-Control") cacheControl: String = "no-cache",
        @Header("ratings-header-timeouts") timeouts: String,
        @Header("x-member-id") memberId: Long): Single<RecallDeletionResult>

    @POST("{host}$recallsPrefix/{modelYearId}")
    fun addRecall(
        @Path(value = "host", encoded = true) host: String,
        @Path("modelYearId") modelYearId: Long,
        @Header("x-api-key") apiKey: String,
        @Header("Cache-Control") cacheControl: String = "no-cache",
        @Header("ratings-header-timeouts") timeouts: String,
        @Header("x-member-id") memberId: Long): Single<AddRecallResponse>

    /**
     * These are const vals because annotation arguments must be compile-time constants, which is
     * what lets them be interpolated into the paths above.
     */
    companion object {
        const val recallsPrefix = "mfa/v1/cartypes"
        const val nhtsaPrefix = "api/cars/v2/nhtsa"
        const val INCLUDE_RECALLS =
            "_id,NHTSACampaignNumber,make,model,modelYear,componentDescription,defectSummary,consequenceSummary,correctiveActionSummary,recordCreationDate,recallNotes,potentialNumberOfUnitsAffected, crKey"
        const val INCLUDE_RECALLS_IDS_ONLY =
            "_id,NHTSACampaignNumber"
        const val INCLUDE_RECALL_TYPES =
            "member_id,model_year_id,repair_pal_id"
    }

}
