/*
 * Declares the Koin modules for analytics, core services, the database, networking, data,
 * navigation and view models. Definitions wire into one another through get(), which looks up each
 * argument by its declared type, so a type used anywhere must be bound in some loaded module.
 * Modules marked createdAtStart build their singles as soon as Koin starts, while the others build
 * on first request. Every module sets override, so a later definition of the same type replaces an
 * earlier one instead of raising a conflict.
 */
package org.fenlador.ratings.koin

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.evernote.android.job.JobManager
import com.facebook.stetho.okhttp3.StethoInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level.BODY
import okhttp3.logging.HttpLoggingInterceptor.Level.NONE
import org.fenlador.ratings.BuildConfig
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.analytics.FirebaseAnalytics
import org.fenlador.ratings.analytics.OmnitureAnalytics
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.background.AppJobsCreator
import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformHelper
import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformer
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.FlowRouter
import org.fenlador.ratings.retrofit.BaseErrorToStringMapper
import org.fenlador.ratings.retrofit.ErrorToStringMapper
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.utils.AppSchedulersProvider
import org.fenlador.ratings.utils.FloatingSignInVisibilityHelper
import org.fenlador.ratings.utils.SchedulersProvider
import org.fenlador.ratings.utils.UrlTransformHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.terrakok.cicerone.Cicerone
import java.util.concurrent.TimeUnit

/**
 * No createdAtStart here, so the three analytics singles are built only when first requested.
 */
val analyticsModule = module(override = true) {

    single { OmnitureAnalytics(get(), get()) }
    single { FirebaseAnalytics(get(), get()) }
    single { Analytics(get(), get(), get(), get()) }
}

val baseModule = module(createdAtStart = true, override = true) {
    // Resources comes from whatever Context is bound, so this single needs a Context definition to
    // exist.
    single<Resources> { get<Context>().resources }
    single<MapperFactory<CoreGson>> { CoreGsonMapperFactory(get()) }
    single<MapperFactory<MoshiMapper>> { MoshiMapperFactory(get()) }
    // The type argument on single is the bound type, so consumers must request ErrorToStringMapper
    // and not the concrete class.
    single<ErrorToStringMapper> { BaseErrorToStringMapper() }
    single { MenuController() }
    single { FloatingSignInVisibilityHelper() }
    // Bound under UrlTransformHelper, so a get() of that type yields this
    // ShoppingLinkTransformHelper.
    single<UrlTransformHelper> { ShoppingLinkTransformHelper() }
    single { ShoppingLinkTransformer(get(), get(), get()) }
    single<SchedulersProvider> { AppSchedulersProvider() }
    // Because this module is createdAtStart, the JobManager is created from the bound Context as
    // soon as Koin starts.
    single { JobManager.create(get<Context>()) }
    single { AppJobsCreator() }
    // AppJobManager takes its three constructor arguments by type, so the JobManager and
    // AppJobsCreator singles above have to stay declared.
    single { AppJobManager(get(), get(), get()) }
}

/**
 * Both builders are created at startup; the Builder single takes the bound Context plus the
 * Version single declared just above it.
 */
val dbModules = module(createdAtStart = true, override = true) {
    single { DatabaseRealm.Builder.Version(false, false, get()) }
    single { DatabaseRealm.Builder(get<Context>(), get()) }
}

/**
 * Uses factory, so each request reruns the block with the caller's four parameters, building a new
 * client and reassigning the three static services every time.
 */
val networkModule = module(override = true) {

    // Builds the shared OkHttp client and sets up the static API services
    factory { (staging: Boolean, debug: Boolean, appVersion: String, application: Application) ->

        val okHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(TimeOutDuration, TimeUnit.MILLISECONDS)
            .writeTimeout(TimeOutDuration, TimeUnit.MILLISECONDS)
            .readTimeout(TimeOutDuration, TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInterceptor(
                userAgent = application.packageName + "/" + appVersion + " (Android)"
            ))

        // With debug set, requests also pass through an EnvironmentInterceptor that holds its own
        // plain OkHttpClient, and Stetho is added as a network interceptor.
        if (debug) {
            val envHttpClient = OkHttpClient()
            okHttpBuilder.addInterceptor(EnvironmentInterceptor(envHttpClient))
            okHttpBuilder.addNetworkInterceptor(
                StethoInterceptor()
            )
        }

        // Added after the other application interceptors, so it sees each request after they have
        // run; debug logs full bodies and non-debug logs nothing.
        okHttpBuilder.addInterceptor(HttpLoggingInterceptor().apply {
            level = if (debug) BODY else NONE
        })

        // This one client backs all three Retrofit services below and is also the second element
        // of the returned pair.
        val okClient = okHttpBuilder.build()

        // The staging flag chooses between the staging and production account URLs from
        // BuildConfig; Moshi is registered before Gson, so Retrofit offers each type to Moshi
        // first.
        AuthService.AccountService = Retrofit.Builder()
            .baseUrl(
                if (staging) BuildConfig.AccountServiceStagingUrl
                else BuildConfig.AccountServiceProductionUrl
            )
            .client(okClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build().create(AccountService::class.java)

        // Both Sverign services use the fixed SverignService.BaseUrl, whatever the staging flag
        // says.
        SverignService.AuthService = Retrofit.Builder()
            .baseUrl(SverignService.BaseUrl)
            .client(okClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build().create(AuthService::class.java)

        AuthorizedSverignService.AuthorizedService = Retrofit.Builder()
            .baseUrl(SverignService.BaseUrl)
            .client(okClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build().create(
                AuthorizedService::class.java)

        // Calling build again on the same builder yields a second OkHttpClient with the same
        // settings, separate from okClient, which becomes the pair's first element.
        Pair(okHttpBuilder.build(), okClient)
    }

    // Builds a Retrofit for any base URL and client passed as parameters, with the same converters
    // and call adapter as the services above; createAsync makes calls run through OkHttp's
    // asynchronous enqueue.
    factory { (url: String, client: OkHttpClient) ->
        Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build()
    }
}

/**
 * DataManager is a lazily built single whose three arguments are resolved by type.
 */
val dataModule = module(override = true) {
    single { DataManager(get(), get(), get()) }

}

/**
 * Both Cicerone instances are created once when this file loads, outside Koin, so every navigation
 * binding below hands out parts of these same two objects.
 */
private val ciceroneApp = Cicerone.create(AppRouter())
private val ciceroneFlow = Cicerone.create(FlowRouter())

/**
 * Each router keeps its own type, AppRouter or FlowRouter, so it resolves separately. The two
 * navigator holders share one type, so string qualifiers keep them apart.
 */
val navigationModule = module(createdAtStart = true, override = true) {
    single { ciceroneApp }
    single(qualifier = StringQualifier("app_navigator")) { ciceroneApp.navigatorHolder }
    single { ciceroneApp.router }

    single { ciceroneFlow }
    single(qualifier = StringQualifier("flow_navigator")) { ciceroneFlow.navigatorHolder }
    single { ciceroneFlow.router }
}

/**
 * Each viewModel entry ties a new instance to the requesting Android ViewModel lifecycle; named
 * arguments are still resolved by type, so each type needs a binding.
 */
val viewModelsModule = module(override = true) {
    viewModel {
        LoadingViewModel(
            tabsManager = get(),
            appRouter = get(),
            dataManager = get()
        )
    }

    viewModel {
        DetailsViewModel(
            schedulersProvider = get(),
            dataManager = get(),
            errorMapper = get(),
            shoppingLinkTransformer = get()
        )
    }

    viewModel {
        BaseCompareViewModel(
            schedulersProvider = get(),
            dataManager = get(),
            errorMapper = get(),
            tabsManager = get(),
            searchManager = get(),
            shoppingLinkTransformer = get(),
            analytics = get()
        )
    }

    viewModel {
        BasePrivacyPolicyViewModel(
            schedulersProvider = get(),
            dataManager = get(),
            analytics = get()
        )
    }

    viewModel {
        BaseTermsOfUseViewModel(
            schedulersProvider = get(),
            dataManager = get(),
            analytics = get()
        )
    }

    // version is resolved by type like every other argument, so a binding of that exact type must
    // be loaded.
    viewModel {
        BaseSettingsViewModel(
            schedulersProvider = get(),
            dataManager = get(),
            tabsManager = get(),
            version = get()
        )
    }

    viewModel {
        SignInViewModel(
            schedulersProvider = get(),
            dataManager = get(),
            errorMapper = get(),
            appRouter = get(),
            tabsManager = get(),
            jobsManager = get()
        )
    }

    viewModel {
        FavoriteProductsViewModel(
            schedulersProvider = get(),
            dataManager = get(),
            tabsManager = get()
        )
    }
}
