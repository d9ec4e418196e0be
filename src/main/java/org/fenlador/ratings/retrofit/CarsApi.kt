/*
 * Declares the Retrofit endpoints for car data: keys, makes, car types, cars of a type,
 * generations of a model, model years and their images, plus a make-model-year hierarchy. Each
 * path begins with an encoded {host} segment, so the caller passes the server root with a trailing
 * slash on every call, and slashes in it stay unescaped. Four lookups exist twice, once as an
 * RxJava Observable and once as a Retrofit Call with identical parameters, and every method except
 * the hierarchy call defaults to Cache-Control max-stale=86400, accepting a cached answer up to
 * one day past expiry.
 */
package org.fenlador.ratings.retrofit

import io.reactivex.Observable
import io.reactivex.Single
import org.fenlador.ratings.models.network.models.cars.responses.CarKeysResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarTypesResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarsResponse
import org.fenlador.ratings.models.network.models.cars.responses.ImagesResponse
import org.fenlador.ratings.models.realm.cars.CarMake
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface CarsApi {

    /**
     * With the host ending in a slash, the template joins to host + api/cars/v1/cr/keys; without
     * that slash the path would fuse with the last host segment.
     */
    @GET("{host}api/cars/v1/cr/keys")
    fun getAllKeys(
            @Path(value = "host", encoded = true) host: String,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Observable<CarKeysResponse>

    /**
     * Unlike the other calls, the body is parsed straight into a list of CarMake models rather
     * than into a response wrapper.
     */
    @GET("{host}api/cars/v1/cr/makes")
    fun getAllMakes(
            @Path(value = "host", encoded = true) host: String,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Observable<List<CarMake>>

    /**
     * The only v2 lookup besides the hierarchy call; it takes the same header set as the v1 calls.
     */
    @GET("{host}api/cars/v2/cr/carTypes")
    fun getAllTypes(
        @Path(value = "host", encoded = true) host: String,
        @Header("x-api-key") apiKey: String,
        @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
        @Header("ratings-header-timeouts") timeouts: String
    ): Observable<CarTypesResponse>

    /**
     * Both query defaults go out unless overridden: modelYearStateId=2 and a comma-separated
     * fields list, so passing a shorter fields string changes what is requested.
     */
    @GET("{host}api/cars/v1/cr/cars")
    fun getCarsByTypeId(
            @Path(value = "host", encoded = true) host: String,
            @Query("carTypeId") carTypeId: Long,
            @Query("modelYearStateId") modelYearStateId: Int = 2,
            @Query("fields") fieldsString: String = "imgUrl,overallScores,testResults,modelYearPricing,ratingsCategory,carSpecs,modelYearExpertRatings,modelYear",
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Observable<CarsResponse>

    /**
     * Same request as getCarsByTypeId, returned as a Call that the caller must execute or enqueue
     * itself.
     */
    @GET("{host}api/cars/v1/cr/cars")
    fun getCarsByTypeIdAsCall(
            @Path(value = "host", encoded = true) host: String,
            @Query("carTypeId") carTypeId: Long,
            @Query("modelYearStateId") modelYearStateId: Int = 2,
            @Query("fields") fieldsString: String = "imgUrl,overallScores,testResults,modelYearPricing,ratingsCategory,carSpecs,modelYearExpertRatings,modelYear",
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Call<CarsResponse>

    /**
     * modelId is marked encoded, so its Long text is inserted without escaping; plain digits need
     * none either way.
     */
    @GET("{host}api/cars/v1/cr/modelId/{modelId}")
    fun getGenerationsByModelId(
            @Path(value = "host", encoded = true) host: String,
            @Path(value = "modelId", encoded = true) modelId: Long,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Observable<CarModelResponse>

    @GET("{host}api/cars/v1/cr/modelId/{modelId}")
    fun getGenerationsByModelIdAsCall(
            @Path(value = "host", encoded = true) host: String,
            @Path(value = "modelId", encoded = true) modelId: Long,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Call<CarModelResponse>

    /**
     * Image lookup lives under api/cars/v1/images, not under the cr segment used by the other v1
     * calls.
     */
    @GET("{host}api/cars/v1/images/modelYears/{modelYearId}")
    fun getImagesByModelYearId(
            @Path(value = "host", encoded = true) host: String,
            @Path("modelYearId") modelYearId: Long,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Observable<ImagesResponse>

    @GET("{host}api/cars/v1/images/modelYears/{modelYearId}")
    fun getImagesByModelYearIdAsCall(
            @Path(value = "host", encoded = true) host: String,
            @Path("modelYearId") modelYearId: Long,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Call<ImagesResponse>

    /**
     * Same endpoint as getAllKeys, narrowed by a makeId query parameter.
     */
    @GET("{host}api/cars/v1/cr/keys")
    fun getKeysByMakeId(
            @Path(value = "host", encoded = true) host: String,
            @Query(value = "makeId", encoded = true) makeId: Long,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Observable<CarKeysResponse>

    /**
     * As an Observable, the subscriber receives either the parsed model year or the HTTP error.
     */
    @GET("{host}api/cars/v1/cr/modelYearId/{modelYearId}")
    fun getModelYearById(
            @Path(value = "host", encoded = true) host: String,
            @Path("modelYearId") modelYearId: Long,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Observable<CarModelYearResponse>

    @GET("{host}api/cars/v1/cr/modelYearId/{modelYearId}")
    fun getModelYearByIdAsCall(
            @Path(value = "host", encoded = true) host: String,
            @Path("modelYearId") modelYearId: Long,
            @Header("x-api-key") apiKey: String,
            @Header("Cache-Control") cacheControl: String = "max-stale=${24 * 60 * 60}",
            @Header("ratings-header-timeouts") timeouts: String
    ): Call<CarModelYearResponse>

    /**
     * Takes no API key, cache or timeouts header and returns a Single, which emits one hierarchy
     * or an error.
     */
    @GET("{host}api/cars/v2/cr/make-model-year-hierarchy")
    fun getCarMakeModelYearHierarchy(@Path(value = "host", encoded = true) host: String): Single<CarMakeModelYearHierarchy>

    companion object {

        // Matches the v1 path text written literally in the annotations; editing it does not
        // change those paths.
        const val carsPrefix = "api/cars/v1/cr"
        const val carsV2Prefix = "api/cars/v2/cr"
    }
}
