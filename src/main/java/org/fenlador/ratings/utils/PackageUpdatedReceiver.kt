/*
 * Broadcast receiver that cancels all non-periodic background jobs once the app's own package has
 * been replaced. Other actions are ignored.
 */
package org.fenlador.ratings.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.helpers.LogHelper
import org.koin.core.KoinComponent
import org.koin.core.rootScope

class PackageUpdatedReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Both lookups are lazy, so Koin is only queried the first time a matching broadcast arrives.
     */
    private val rootScope by lazy { getKoin().rootScope }
    private val appJobManager: AppJobManager by lazy {
        rootScope.get()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            LogHelper.d("PackageUpdatedReceiver","PackageUpdatedReceiver ACTION_MY_PACKAGE_REPLACED received")
            appJobManager.cancelAllNonPeriodicJobs()
        }
    }
}
