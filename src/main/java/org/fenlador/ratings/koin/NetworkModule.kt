/*
 * Registers the networking graph into a Koin module when invoked. Gson, the connection checker,
 * RatingsApi, the interceptors, the mock dispatcher and three more APIs are shared singletons.
 * OkHttpClient builders and the authorization and Brightcove APIs are factories. The inline
 * lambdas pull the app cache directory from a Context, and some also pull a FirebaseHelper, so
 * both must be resolvable once those APIs are first requested.
 */
package org.fenlador.ratings.koin

import android.content.Context
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.retrofit.core.AuthInterceptor
import org.fenlador.ratings.retrofit.core.MockResponseDispatcher
import org.fenlador.ratings.retrofit.core.MockResponseInterceptor
import org.fenlador.ratings.utils.NetworkConnectionChecker
import org.koin.core.module.Module

internal object NetworkModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            single<Gson>(definition = GsonDefinition)

            single<NetworkConnectionChecker>(definition = NetworkConnectionCheckerDefinition)

            // As a factory, every caller gets a new builder, so settings one consumer adds never
            // leak into another's client.
            factory<OkHttpClient.Builder>(definition = OkHttpClientBuilderDefinition)

            single<RatingsApi>(definition = RatingsApiDefinition)

            // Built anew on each request, so callers never share an instance.
            factory {
                createAuthorizationApi(get<Context>().cacheDir, get(), get())
            }

            factory {
                createBrightcoveApi(get<Context>().cacheDir, get())
            }

            single {
                val helper = get<FirebaseHelper>()
                createOldRatingsApi(helper, get<Context>().cacheDir, get())
            }

            single {
                val helper = get<FirebaseHelper>()
                createCarsApi(helper, get<Context>().cacheDir, get())
            }

            single {
                createMembershipApi(get(), get())
            }

            single<AuthInterceptor>(definition = AuthInterceptorDefinition)

            single<MockResponseDispatcher>(definition = MockResponseDispatcherDefinition)

            single<MockResponseInterceptor>(definition = MockResponseInterceptorDefinition)
        }
    }

}
