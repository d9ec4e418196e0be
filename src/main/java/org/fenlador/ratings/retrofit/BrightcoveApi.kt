package org.fenlador.ratings.retrofit

import io.reactivex.Observable
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.models.videos.VideosResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths are relative to the Retrofit base URL, with the account id as the first segment.
 * Single-video requests default to no-cache. List requests default to max-stale=86400 (24 * 60 *
 * 60), which accepts a cached response up to a day stale. The Observable and Call variants hit the
 * same endpoint with the same defaults, so change them together. bcovPolicy and timeouts have no
 * defaults but follow defaulted parameters, so Kotlin callers must name them to skip the defaults.
 * Paging example: limit 50 with offset 100 returns the third page.
 */
interface BrightcoveApi {

    /**
     * Returns observable with one video from Brightcove.
     * @param accountId           Brightcove account id.
     * @param videoId             Brightcove video id that must be fetched.
     * @param cacheControl        Controls the caching behaviour of client and proxies. No cache by default.
     * @param bcovPolicy          Brightcove security policy.
     * @param timeouts            Timeouts header.
     */
    @GET("{accountId}/videos/{videoId}")
    fun getVideo(@Path("accountId") accountId: String,
                 @Path("videoId") videoId: String,
                 @Header("Cache-Control") cacheControl: String = "no-cache",
                 @Header(HEADER_BCOV_POLICY) bcovPolicy: String,
                 @Header("ratings-header-timeouts") timeouts: String): Observable<BrightcoveVideo>

    /**
     * Returns call with one video from Brightcove.
     * @param accountId           Brightcove account id.
     * @param videoId             Brightcove video id that must be fetched.
     * @param cacheControl        Controls the caching behaviour of client and proxies. No cache by default.
     * @param bcovPolicy          Brightcove security policy.
     * @param timeouts            Timeouts header.
     */
    @GET("{accountId}/videos/{videoId}")
    fun getVideoAsCall(@Path("accountId") accountId: String,
                       @Path("videoId") videoId: String,
                       @Header("Cache-Control") cacheControl: String = "no-cache",
                       @Header(HEADER_BCOV_POLICY) bcovPolicy: String,
                       @Header("ratings-header-timeouts") timeouts: String): Call<BrightcoveVideo>

    /**
     * Returns observable with videos from Brightcove.
     * @param accountId           Brightcove account id.
     * @param query               Brightcove search query.
     * @param limit               Limit parameter for pagination. Maximum count of items that can be returned in response.
     * @param offset              Offset parameter for pagination. Defines where Brightcove should start selecting items.
     * @param sort                Brightcove field that defines sorting.
     * @param cacheControl        Controls the caching behaviour of client and proxies. Uses cache by default.
     * @param bcovPolicy          Brightcove security policy.
     * @param timeouts            Timeouts header.
     */
    @GET("{accountId}/videos")
    fun getVideosAsObservable(@Path("accountId") accountId: String,
                              @Query("q") query: String,
                              @Query("limit") limit: Int = 50,
                              @Query("offset") offset: Int = 0,
                              @Query("sort") sort: String = QueryValues.SORT_BY_CREATED_DATE_DESC,
                              @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
                              @Header(HEADER_BCOV_POLICY) bcovPolicy: String,
                              @Header("ratings-header-timeouts") timeouts: String): Observable<VideosResponse>

    /**
     * Returns call with videos from Brightcove.
     * @param accountId           Brightcove account id.
     * @param query               Brightcove search query.
     * @param limit               Limit parameter for pagination. Maximum count of items that can be returned in response.
     * @param offset              Offset parameter for pagination. Defines where Brightcove should start selecting items.
     * @param sort                Brightcove field that defines sorting.
     * @param cacheControl        Controls the caching behaviour of client and proxies. Uses cache by default.
     * @param bcovPolicy          Brightcove security policy.
     * @param timeouts            Timeouts header.
     */
    @GET("{accountId}/videos")
    fun getVideosAsCall(@Path("accountId") accountId: String,
                        @Query("q") query: String,
                        @Query("limit") limit: Int = 50,
                        @Query("offset") offset: Int = 0,
                        @Query("sort") sort: String = QueryValues.SORT_BY_CREATED_DATE_DESC,
                        @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
                        @Header(HEADER_BCOV_POLICY) bcovPolicy: String,
                        @Header("ratings-header-timeouts") timeouts: String): Call<VideosResponse>



    /**
     * The sign prefixes are part of the constants and are sent as written, for example
     * "+created_at" and "-videotype".
     */
    object QueryKeys {
        const val CREATED_AT = "+created_at"
        const val TAGS = "tags"
        const val VIDEOTYPE = "-videotype"
    }

    /**
     * OPEN_DATE_RANGE_SCHEMA is a format string. Formatting it with a start value v gives "v..", a
     * range with no upper end.
     */
    object QueryValues {

        /**
         * Return interactive videos.
         */
        const val VIDEOTYPE_INTERACTIVE = "Interactive"

        /**
         * Sorts by creation date, ascending.
         */
        const val SORT_BY_CREATED_DATE_ASC = "created_at"

        /**
         * Sorts by creation date, descending.
         */
        const val SORT_BY_CREATED_DATE_DESC = "-created_at"

        /**
         * Open end date range query schema.
         */
        const val OPEN_DATE_RANGE_SCHEMA = "%s.."

        /**
         * Tag key for model id.
         */
        const val MODEL_ID = "modelid"
    }

    /**
     * The header annotations above use this name, so callers that read it match the header on the
     * wire.
     */
    companion object {
        const val HEADER_BCOV_POLICY = "BCOV-Policy"
    }
}
