/*
 * Starts the app's process-wide services once, when Android creates the application. Firebase with
 * crash reporting comes first, then the Koin container with the listed modules, the Realm
 * database, the Adobe Config context, the Firebase snapshot listener, the job manager and a
 * process lifecycle observer. The order matters: Koin must be started and its modules loaded
 * before any getKoin().get call, because those calls resolve FirebaseHelper, AppJobManager and
 * OneAppLifecycleListener from these modules.
 */
package org.fenlador.ratings

import android.content.Context
import android.webkit.WebView

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.adobe.mobile.Config
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import io.realm.Realm
import io.realm.log.RealmLog

import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.koin.analyticsModule
import org.fenlador.ratings.koin.baseModule
import org.fenlador.ratings.koin.dataModule
import org.fenlador.ratings.koin.dbModules
import org.fenlador.ratings.koin.navigationModule
import org.fenlador.ratings.koin.networkModule
import org.fenlador.ratings.koin.viewModelsModule
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.error.KoinAppAlreadyStartedException

class OneAppApplication : MultiDexApplication() {

    /**
     * These modules are added to the running container by loadKoinModules after startKoin, not
     * inside the startKoin block.
     */
    private val modules = listOf(
        baseModule,
        dbModules,
        networkModule,
        dataModule,
        navigationModule,
        viewModelsModule,
        analyticsModule
    )

    companion object {
        // Set at the top of onCreate; reading it before then throws
        // UninitializedPropertyAccessException.
        lateinit var instance: OneAppApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)
        // If a Koin application is already running, the exception is swallowed and that container
        // is kept, and the modules are still loaded into it below.
        try {
            startKoin {
                androidLogger()
                androidContext(this@OneAppApplication)
                androidFileProperties()
            }
        }catch (e: KoinAppAlreadyStartedException){

        }
        loadKoinModules(modules)
        setupRealm()
        setupCommons()
        setupOmniture()
        // Resolves from the modules loaded above; a missing definition would throw here and abort
        // startup.
        getKoin().get<FirebaseHelper>().startSnapshotListening()
        setupJobsManager()
        // The observer gets onStart each time the process as a whole comes to the foreground, not
        // per activity.
        val lifecycle = ProcessLifecycleOwner.get()
        val lifecycleObserver: OneAppLifecycleListener = getKoin().get()
        lifecycle.lifecycle.addObserver(lifecycleObserver)
    }

    private fun setupCommons() {
        // Any throwable from disabling WebView debugging is ignored so that startup continues.
        try {
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (throwable: Throwable) {
        }
    }

    private fun setupRealm() {
        // Realm.init has to run before any Realm instance is opened.
        Realm.init(this)
        RealmLog.clear()
    }

    private fun setupOmniture() {
        Config.setContext(this)
        Config.setDebugLogging(false)
    }

    private fun setupJobsManager() {
        getKoin().get<AppJobManager>().initialize()
    }

}
