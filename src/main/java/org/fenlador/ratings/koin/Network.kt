/*
 * Builds the HTTP stack: one Gson instance, one OkHttpClient.Builder with timeouts and
 * interceptors, and a Retrofit service for each backend. createOkHttpClientBuilder has to run
 * first, because every create*Api function takes that builder and builds a client from it. Most
 * hosts come from the remote configuration, with a fixed fallback when the value is null or blank.
 * Every service except membership gets a client with a disk cache under cacheDir/videos. That
 * cache is set on the passed builder itself, so clients built later from the same builder carry it
 * too.
 */
package org.fenlador.ratings.koin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.AuthorizationApi
import org.fenlador.ratings.retrofit.BrightcoveApi
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.MembershipApi
import org.fenlador.ratings.retrofit.OldRatingsApi
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.retrofit.core.AuthInterceptor
import org.fenlador.ratings.retrofit.core.MakeModelYearHierarchyDeserializer
import org.fenlador.ratings.retrofit.core.MockResponseInterceptor
import org.fenlador.ratings.retrofit.core.ProductJsonDeserializer
import org.fenlador.ratings.retrofit.core.RecalAlertDeserializer
import org.fenlador.ratings.retrofit.core.ResponseRecallItem
import org.fenlador.ratings.utils.isAutomation
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val gson: Gson = GsonBuilder()
    .excludeFieldsWithModifiers(Modifier.TRANSIENT)
    .excludeFieldsWithoutExposeAnnotation()
    .registerTypeAdapter(ResponseRecallItem::class.java, RecalAlertDeserializer())
    .registerTypeAdapter(NetworkProduct::class.java, ProductJsonDeserializer())
    .registerTypeAdapter(
        CarMakeModelYearHierarchy::class.java,
        MakeModelYearHierarchyDeserializer()
    )
    .setLenient()
    .create()

/**
 * This is the one service built without the disk cache; a blank membershipApiHost such as "  "
 * becomes null through ifBlank and falls back to the staging host.
 */
fun createMembershipApi(
    firebaseHelper: FirebaseHelper,
    okhttpBuilder: OkHttpClient.Builder
): MembershipApi =
    createRetrofit(
        firebaseHelper.configuration().membershipApiHost
            ?.ifBlank { null }
            ?: "https://staging-api.example/",
        okhttpBuilder.build(),
        gson
    ).create(MembershipApi::class.java)

/**
 * Uses the same ratingsGate host and caching client as createAuthorizationApi.
 */
fun createRatingsApi(
    cacheDir: File,
    firebaseHelper: FirebaseHelper,
    okhttpBuilder: OkHttpClient.Builder
): RatingsApi =
    createRetrofit(
        firebaseHelper.configuration().ratingsGate
            ?.ifBlank { null }
            ?: "https://ratings.example",
        createCachableOkHttpClient(cacheDir, okhttpBuilder),
        gson
    ).create(RatingsApi::class.java)

fun createAuthorizationApi(
    cacheDir: File,
    firebaseHelper: FirebaseHelper,
    okhttpBuilder: OkHttpClient.Builder
): AuthorizationApi =
    createRetrofit(
        firebaseHelper.configuration().ratingsGate
            ?.ifBlank { null }
            ?: "https://ratings.example",
        createCachableOkHttpClient(cacheDir, okhttpBuilder),
        gson
    ).create(AuthorizationApi::class.java)

/**
 * The host is fixed here (a system property "brightcove.base.url" may point it elsewhere) and is not read from the
 * remote configuration.
 */
fun createBrightcoveApi(
    cacheDir: File,
    okhttpBuilder: OkHttpClient.Builder
): BrightcoveApi =
    createRetrofit(
        System.getProperty("brightcove.base.url", "https://edge.api.brightcove.com/playback/v1/accounts/"),
        createCachableOkHttpClient(cacheDir, okhttpBuilder),
        gson
    ).create(BrightcoveApi::class.java)

/**
 * carsApiGate picks the host; if it is null or blank, the same default as the ratings services is
 * used.
 */
fun createCarsApi(
    firebaseHelper: FirebaseHelper,
    cacheDir: File,
    okhttpBuilder: OkHttpClient.Builder
): CarsApi =
    createRetrofit(
        firebaseHelper.configuration().carsApiGate
            ?.ifBlank { null }
            ?: "https://ratings.example",
        createCachableOkHttpClient(cacheDir, okhttpBuilder),
        gson
    ).create(CarsApi::class.java)

/**
 * legacyAPIDomain picks the host, with the same null-or-blank fallback.
 */
fun createOldRatingsApi(
    firebaseHelper: FirebaseHelper,
    cacheDir: File,
    okhttpBuilder: OkHttpClient.Builder
): OldRatingsApi =
    createRetrofit(
        firebaseHelper.configuration().legacyAPIDomain
            ?.ifBlank { null }
            ?: "https://ratings.example",
        createCachableOkHttpClient(cacheDir, okhttpBuilder),
        gson
    ).create(OldRatingsApi::class.java)

/**
 * Timeouts come from the remote configuration in seconds. Application interceptors run in the
 * order they are added, so TimeoutsInterceptor removes its header before AuthInterceptor and the
 * rest see the request.
 */
fun createOkHttpClientBuilder(
    firebaseHelper: FirebaseHelper,
    userRepository: UserRepository,
    mockResponseInterceptor: MockResponseInterceptor
): OkHttpClient.Builder {
    val timeout = firebaseHelper.configuration().httpRequestTimeoutInterval.toLong()
    val builder = OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .addInterceptor(TimeoutsInterceptor())
        .addInterceptor(AuthInterceptor(firebaseHelper, userRepository))
    // Mock responses and full body logging are added only for automation runs, after the timeout
    // and auth interceptors.
    if (isAutomation()) {
        builder.addInterceptor(mockResponseInterceptor)
        builder.addInterceptor(
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        )
    }
    return builder
}

/**
 * RxJava2CallAdapterFactory lets service methods return RxJava 2 types, and responses are parsed
 * with the shared gson.
 */
private fun createRetrofit(
    baseUrl: String,
    okHttpClient: OkHttpClient,
    gson: Gson
): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(
            GsonConverterFactory.create(gson)
        )
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

/**
 * Sets the cache on the caller's builder, then builds a new client from it.
 */
private fun createCachableOkHttpClient(cacheDir: File, okhttpBuilder: OkHttpClient.Builder) =
    okhttpBuilder
        .cache(sharedCache(File(cacheDir, "videos")))
        .build()

private val caches = HashMap<File, Cache>()

/**
 * Keeps one Cache per directory, keyed by absolute path so that relative and absolute forms of a
 * path share an entry; the lock makes concurrent first calls create it only once.
 */
private fun sharedCache(dir: File): Cache = synchronized(caches) {
    caches.getOrPut(dir.absoluteFile) { Cache(dir, CACHE_MAX_SIZE) }
}

/**
 * 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB), the size limit of each cache.
 */
private const val CACHE_MAX_SIZE = 50 * 1024 * 1024L
