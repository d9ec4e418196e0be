/*
 * Describes the ratings service's read-only HTTP endpoints for Retrofit, each returning an RxJava
 * Observable. Every method places a caller-supplied host, substituted without URL-encoding,
 * directly in front of one of the fixed path prefixes in the companion object. Each call sends the
 * API key and a timeouts value as headers and narrows the response with a comma-separated include
 * field list from QueryValue.INCLUDE; list calls also send a $filter built from Filter. Paged list
 * calls come back wrapped in ContentResponse, while lookups by path id return the element itself.
 * Default argument expressions run on each call, so the date-based filters are rebuilt per
 * request.
 */
package org.fenlador.ratings.retrofit

import io.reactivex.Observable

import org.fenlador.ratings.models.network.models.ratings.elements.BuyingGuide
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkBrand
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.models.network.models.ratings.responses.ShoppingModelsResponse
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.fenlador.ratings.retrofit.core.Filter
import org.fenlador.ratings.utils.OneAppUtils

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Headers follow defaulted parameters in most methods, so Kotlin callers that skip defaults must
 * pass apiKey and timeouts by name.
 */
interface RatingsApi {

    /**
     * String constants for query parameters; flags are sent as y and n rather than true and false.
     */
    object QueryValue
    {
        const val TRUE = "y"
        const val FALSE = "n"

        // Field projections for the include parameter, each a single comma-separated string with
        // no spaces; dotted names reach into nested objects.
        object INCLUDE
        {
            // Asks only for the id plus the category and sub-category ids inside
            // productGroupHierarchy.
            const val PRODUCT_IDS_ONLY = "_id," +
                    "productGroupHierarchy.categoryId,"  +
                    "productGroupHierarchy.subCategoryId"

            // Full product projection, the default for getProductsByProductGroupId and
            // getAllProducts; a product field has to appear here to be requested.
            const val PRODUCT = "productGroupId," +
                    "modelName," +
                    "slugName," +
                    "overallDisplayScore," +
                    "brandId," +
                    "brandName," +
                    "brandSlugName," +
                    "attributes," +
                    "profileImage," +
                    "expertReview," +
                    "expertRatings," +
                    "productGroupHierarchy," +
                    "brandSlugName," +
                    "lastPublishedDate," +
                    "reliability," +
                    "ownerSatisfaction," +
                    "modelRecall," +
                    "price," +
                    "scoreUpdateDate," +
                    "overallScoreSortIndex," +
                    "similarModel"

            const val CATEGORY_IDS_ONLY = "_id"

            // Default projection for category list calls; modelCounts.testedProductsCount selects
            // a single nested count.
            const val CATEGORY = "modelCounts.testedProductsCount," +
                    "productGroupTypeId,"+
                    "productGroupName,"+
                    "productGroupSlugName,"+
                    "parentProductGroupId,"+
                    "hasChildren,"+
                    "singularName,"+
                    "pluralName,"+
                    "targetPath,"+
                    "bestMonthsToBuy"

            // Returns just each nested category's _id and productGroupClassificationId, without
            // the brand's own name fields.
            const val BRAND_IDS_ONLY = "categories._id," +
                    "categories.productGroupClassificationId"

            // Default for getAllBrands and getBrand: brand names plus, for each nested category,
            // its id, name, slug, classification and tested-product count.
            const val BRAND = "brandName," +
                    "brandSlugName," +
                    "categories._id," +
                    "categories.productGroupName," +
                    "categories.modelCounts.testedProductsCount," +
                    "categories.productGroupClassificationId," +
                    "categories.productGroupSlugName"

            // Default for both shopping-model calls.
            const val SHOPPING_MODEL = "modelId," +
                    "productGroupId," +
                    "offers"

            // Default for getBestTimeToBuyCategories: only the group name and its bestMonthsToBuy.
            const val BEST_TIME_TO_BUY = "productGroupName," +
                    "bestMonthsToBuy"
        }
    }

    /**
     * Pages the categories of one productGroupTypeId. hasTestedProducts is sent as y alongside a
     * $filter that combines tested-products-only with the long-ago cutoff, so the restriction
     * appears both as a flag and inside the filter. pageSize defaults to
     * OneAppUtils.defaultRequestPageSize, and callers advance pageNumber to walk the pages.
     */
    @GET("{host}$categoriesPrefix")
    fun getProductCategoriesByGroupType(
        @Path(value = "host", encoded = true) host: String,
        @Query("productGroupTypeId") groupTypeId: Int,
        @Query("page") pageNumber: Int,
        @Query("size") pageSize: Int = OneAppUtils.defaultRequestPageSize,
        @Query("include") include: String = QueryValue.INCLUDE.CATEGORY,
        @Query("\$filter") filter: String = Filter.buildTestedProductsOnly().and(Filter.buildLongTimeAgoFilter()).build(),
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String,
        @Query("hasTestedProducts") hasTestedProducts: String = QueryValue.TRUE
    ): Observable<ContentResponse<NetworkProductCategory>>

    /**
     * Same query as getProductCategoriesByGroupType, narrowed to the children of
     * parentProductGroupId; here pageNumber comes before groupTypeId, so positional calls must
     * follow this order.
     */
    @GET("{host}$categoriesPrefix")
    fun getProductCategoriesForParentProductCategory(
        @Path(value = "host", encoded = true) host: String,
        @Query("parentProductGroupId") parentId: Long,
        @Query("page") pageNumber: Int,
        @Query("productGroupTypeId") groupTypeId: Int,
        @Query("size") pageSize: Int = OneAppUtils.defaultRequestPageSize,
        @Query("include") include: String = QueryValue.INCLUDE.CATEGORY,
        @Query("\$filter") filter: String = Filter.buildTestedProductsOnly().and(Filter.buildLongTimeAgoFilter()).build(),
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String,
        @Query("hasTestedProducts") hasTestedProducts: String = QueryValue.TRUE
    ): Observable<ContentResponse<NetworkProductCategory>>

    /**
     * Pages all brands with isPublishable=y, the BRAND projection, and the tested-products plus
     * long-ago filter.
     */
    @GET("{host}$brandsPrefix")
    fun getAllBrands(
        @Path(value = "host", encoded = true) host: String,
        @Query("page") pageNumber: Int,
        @Query("size") pageSize : Int = OneAppUtils.defaultRequestPageSize,
        @Query("isPublishable") isPublishable: String = QueryValue.TRUE,
        @Query("include") include : String = QueryValue.INCLUDE.BRAND,
        @Query("\$filter") filter: String = Filter.buildTestedProductsOnly().and(Filter.buildLongTimeAgoFilter()).build(),
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String): Observable<ContentResponse<NetworkBrand>>

    /**
     * Unlike getAllProducts, the default filter combines the long-ago cutoff with
     * buildPublishedInPCRFilter instead of the tested-products filter. testStateId and
     * modelAvailabilityId are sent as literal lists.
     */
    @GET("{host}$productsPrefix")
    fun getProductsByProductGroupId(
        @Path(value = "host", encoded = true) host: String?,
        @Query("productGroupId") productGroupId: Long,
        @Query("page") pageNumber: Int,
        @Query("size") pageSize : Int = OneAppUtils.defaultProductsPerRequestSize,
        @Query("testStateId") testStateId: String = "1,2",
        @Query("modelAvailabilityId") modelAvailability : String = "1",
        @Query("isPublishable") isPublishable: String = QueryValue.TRUE.toString(),
        @Query("include") include : String = QueryValue.INCLUDE.PRODUCT,
        @Query("\$filter") filter: String = Filter.buildLongTimeAgoFilter().and(Filter.buildPublishedInPCRFilter()).build(),
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String): Observable<ContentResponse<NetworkProduct>>

    /**
     * Pages products across all groups. testStateId 1,2 and modelAvailabilityId 1 are sent as
     * literal comma lists, pages are sized by OneAppUtils.defaultProductsPerRequestSize, and
     * results are filtered to tested products after the long-ago cutoff.
     */
    @GET("{host}$productsPrefix")
    fun getAllProducts(
        @Path(value = "host", encoded = true) host: String,
        @Query("page") pageNumber: Int,
        @Query("size") pageSize : Int = OneAppUtils.defaultProductsPerRequestSize,
        @Query("testStateId") testStateId: String = "1,2",
        @Query("modelAvailabilityId") modelAvailability : String = "1",
        @Query("isPublishable") isPublishable: String = QueryValue.TRUE,
        @Query("include") include : String = QueryValue.INCLUDE.PRODUCT,
        @Query("\$filter") filter: String = Filter.buildTestedProductsOnly().and(Filter.buildLongTimeAgoFilter()).build(),
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String): Observable<ContentResponse<NetworkProduct>>

    /**
     * Fetches a product by a caller-built $filter and asks for one result; filter, apiKey and
     * timeouts have no defaults and come first. sortBy defaults to an empty string, which Retrofit
     * still sends as sortBy= because only null query values are dropped.
     */
    @GET("{host}$productsPrefix")
    fun getProductById(
        @Path(value = "host", encoded = true) host: String,
        @Query("\$filter") filter: String,
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String,
        @Query("size") pageSize : Int = 1,
        @Query("testStateId") testStateId: String = "1,2",
        @Query("modelAvailabilityId") modelAvailabilityId: String = "1",
        @Query("sortBy") sorting: String = ""): Observable<ContentResponse<NetworkProduct>>

    /**
     * Looks up one brand by the id in the path; the response is a bare NetworkBrand, not a
     * ContentResponse page.
     */
    @GET("{host}$brandsPrefix/{id}")
    fun getBrand(
        @Path(value = "host", encoded = true) host: String,
        @Path("id") id: Long,
        @Query("isPublishable") isPublishable: String = QueryValue.TRUE.toString(),
        @Query("include") include: String = QueryValue.INCLUDE.BRAND,
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String): Observable<NetworkBrand>

    /**
     * Category lookup by id with no include or filter, so no field projection is sent.
     */
    @GET("{host}$categoriesPrefix/{id}")
    fun getCategoryById(
        @Path(value = "host", encoded = true) host: String,
        @Path("id") id: Long,
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String): Observable<NetworkProductCategory>

    /**
     * Calls the same category-by-id URL as getCategoryById but deserializes the body as
     * BuyingGuide, so one response can be read through a different model.
     */
    @GET("{host}$categoriesPrefix/{id}")
    fun getBGImageById(
        @Path(value = "host", encoded = true) host: String,
        @Path("id") id: Long,
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String): Observable<BuyingGuide>

    /**
     * Requests page 0 with size 500 by default, so shopping models beyond that first page are
     * fetched only if a caller pages further.
     */
    @GET("{host}$shoppingPrefix")
    fun getShoppingModels(
        @Path(value = "host", encoded = true) host: String,
        @Query("page") pageNumber: Int = 0,
        @Query("size") pageSize: Int = 500,
        @Query("include") include: String = QueryValue.INCLUDE.SHOPPING_MODEL,
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String
    ): Observable<ShoppingModelsResponse>

    /**
     * Works like getShoppingModels, narrowed by modelId and returning the same
     * ShoppingModelsResponse wrapper.
     */
    @GET("{host}$shoppingPrefix")
    fun getShoppingModelByModelId(
        @Path(value = "host", encoded = true) host: String,
        @Query("modelId") modelId: Long,
        @Query("page") pageNumber: Int = 0,
        @Query("size") pageSize: Int = 500,
        @Query("include") include: String = QueryValue.INCLUDE.SHOPPING_MODEL,
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String
    ): Observable<ShoppingModelsResponse>

    /**
     * Fetches up to 500 categories of productGroupTypeId 4 in one page, with only the
     * best-time-to-buy fields and no $filter.
     */
    @GET("{host}$categoriesPrefix")
    fun getBestTimeToBuyCategories(
        @Path(value = "host", encoded = true) host: String,
        @Query("size") pageSize: Int = 500,
        @Query("productGroupTypeId") productGroupTypeId: Int = 4,
        @Query("include") include: String = QueryValue.INCLUDE.BEST_TIME_TO_BUY,
        @Query("page") pageNumber: Int = 0,
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String
    ): Observable<ContentResponse<NetworkProductCategory>>

    /**
     * Works like getProductById with the same test-state and availability limits plus
     * isPublishable=y, but sends no size, page or include, so page size and returned fields are
     * left to the server.
     */
    @GET("{host}$productsPrefix")
    fun getTestedAndAvailableProductById(
        @Path(value = "host", encoded = true) host: String,
        @Query("\$filter") filter: String,
        @Query("testStateId") testStateId: String = "1,2",
        @Query("modelAvailabilityId") modelAvailabilityId: String = "1",
        @Query("isPublishable") isPublishable: String = QueryValue.TRUE.toString(),
        @Header(NetworkUtils.HEADER_AUTH_NAME) apiKey: String,
        @Header(NetworkUtils.HEADER_RATINGS_TIMEOUTS) timeouts: String): Observable<ContentResponse<NetworkProduct>>

    /**
     * The prefixes have no leading slash and are appended directly to host, so host must end with
     * a slash; categories and models use v2, while brands and shopping models use v1.
     */
    companion object {
        const val categoriesPrefix = "api/products/v2/cr/product-groups"
        const val productsPrefix = "api/products/v2/cr/models"
        const val brandsPrefix = "api/products/v1/cr/brands"
        const val shoppingPrefix = "api/products/v1/cr/shopping-models"
    }
}
