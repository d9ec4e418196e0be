/*
 * Runs app startup and the new-version message. initApp settles the Realm database only when it
 * reports a need to, then settles config on an io thread. It seeds Firebase configs with the
 * result and navigates to the main flow. showNewVersionIfNeeded loads an AppMessage from
 * FirebaseHelper and either publishes it through appMessage or marks the dialog as not shown.
 * onUpdateClicked and onCanceledUpdateClicked read that published message back, and every
 * subscription goes to the base class through addDisposable.
 */
package org.fenlador.ratings.viewmodels

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.NoSuchElementException
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.core.AppMessage
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.FlowRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.isFirebaseInitialized
import org.fenlador.ratings.viewmodels.core.DisposableViewModel

class AppStartupViewModel(
    private val router: FlowRouter,
    private val databaseRealm: DatabaseRealm,
    private val firebaseHelper: FirebaseHelper,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val context: Context
) : DisposableViewModel() {

    private val errorMutable = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorMutable

    private val newVersionDialogShownMutable = MutableLiveData<Boolean>()
    val newVersionDialogShown: LiveData<Boolean> = newVersionDialogShownMutable

    private val appMessageMutable = MutableLiveData<AppMessage>()
    val appMessage: LiveData<AppMessage> = appMessageMutable

    fun initApp() {
        // When no settling is needed, a single Unit stands in so the chain below still reaches
        // settleConfig.
        val settleDb = when {
            databaseRealm.shouldSettleDb() -> databaseRealm.settleDatabase()
            else -> Observable.just(Unit)
        }

        val disposable = settleDb
            .concatMap {
                databaseRealm.settleConfig()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                firebaseHelper.initConfigsIfNulls(
                    it.configBackgroundUpdatesScheduleSettings,
                    it.configBackgroundUpdatesSettings
                )

                router.navigateTo(Screen.MainFlow())
            }, {
                // A failure in either settle step still opens the main flow, but the Firebase
                // configs are not seeded.
                router.navigateTo(Screen.MainFlow())
            })

        addDisposable(disposable)
    }

    fun showNewVersionIfNeeded() {
        val disposable = Single
            .defer {
                // defer runs the lookup at subscription time on the io thread; a null message
                // becomes a NoSuchElementException for the error branch.
                firebaseHelper.getAppVersionNotification()?.let { Single.just(it) }
                    ?: Single.error(NoSuchElementException("Could not get app version message!"))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a message that passes the show, version and shown-once checks is published;
                // otherwise the dialog state is set to false.
                when (shouldShowNewVersionTooltip(it)) {
                    true -> appMessageMutable.value = it
                    false -> onNewVersionDialogStateChanged(false)
                }
            }, {
                // Crashlytics is touched only when Firebase is initialized; the dialog is marked
                // not shown either way.
                if (context.isFirebaseInitialized()) {
                    Firebase.crashlytics.recordException(it)
                }
                onNewVersionDialogStateChanged(false)
            })

        addDisposable(disposable)
    }

    fun onCanceledUpdateClicked() {
        // Reads the message published by showNewVersionIfNeeded; marking a once-only message here
        // makes later shouldShowNewVersionTooltip checks reject it.
        appMessage.value?.let {
            if (it.showOnlyOnce) {
                sharedPreferencesHelper.markMessageAsShown(it.id)
            }
        }
    }

    fun onUpdateClicked() {
        appMessage.value?.let {
            router.navigateTo(Screen.Common.ExternalLinkScreen.ActionView(Uri.parse(it.actionButtonUrl)))
        }
    }

    fun onNewVersionDialogStateChanged(isShown: Boolean) {
        newVersionDialogShownMutable.value = isShown
    }

    // 49 is this build's version code
    private fun thisVersionIsForMessage(term: String, version: Int): Boolean {
        // The build number is on the left, so term ">=" with version 40 gives 49 >= 40, which is
        // true; an unknown term gives false.
        return when (term) {
            "==" -> 49 == version
            ">=" -> 49 >= version
            "<=" -> 49 <= version
            ">" -> 49 > version
            "<" -> 49 < version
            else -> false
        }
    }

    private fun shouldShowNewVersionTooltip(appMessage: AppMessage): Boolean {
        // A once-only message passes only if the preferences do not record its id as shown.
        return appMessage.show &&
                thisVersionIsForMessage(appMessage.termToShow, appMessage.versionToShow) &&
                (!appMessage.showOnlyOnce || !sharedPreferencesHelper.wasMessageShown(appMessage.id))
    }
}
