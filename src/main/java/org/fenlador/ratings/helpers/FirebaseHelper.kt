package org.fenlador.ratings.helpers

import android.content.Context
import android.content.res.AssetManager
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.models.core.AppMessage
import org.fenlador.ratings.models.realm.core.ConfigBackgroundUpdatesScheduleSettings
import org.fenlador.ratings.models.realm.core.ConfigBackgroundUpdatesSettings
import org.fenlador.ratings.models.realm.core.ConfigDetached
import org.fenlador.ratings.models.realm.core.ConfigurationStorage
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.utils.AskCRHelper
import org.joda.time.DateTime

/**
 * The app's settings: the remote config document and its subcollections once Firestore has
 * delivered them, the bundled config realm until then.
 */
class FirebaseHelper(
    context: Context,
    private val firestoreWrapper: FirebaseFirestoreWrapper,
    assetManager: AssetManager,
    private val gson: Gson,
    private val askCRHelper: AskCRHelper,
    private val databaseRealm: DatabaseRealm,
    private val appJobManager: AppJobManager,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {

    companion object {
        private const val TAG = "FirebaseHelper"

        private const val HUB_TAGS_SETTINGS_DOCUMENT = "settings"
    }

    class HubTagsSettings(val filterVideosNotOlderThen: DateTime = DateTime(0))

    /**
     * Video tags by lower-case category plural name.
     */
    class HubTags(
        val categories: Map<String, List<String>> = emptyMap(),
        val settings: HubTagsSettings = HubTagsSettings()
    )

    @Volatile
    private var remoteConfig: ConfigDetached? = null

    @Volatile
    private var bundledConfig: ConfigDetached? = null

    @Volatile
    private var scheduleSettings: ConfigBackgroundUpdatesScheduleSettings? = null

    @Volatile
    private var updatesSettings: ConfigBackgroundUpdatesSettings? = null

    @Volatile
    var hubTags: HubTags = HubTags()
        private set

    /**
     * The schedule the jobs were last scheduled with, as stored in the config realm.
     */
    val storedScheduleConfig: ConfigBackgroundUpdatesScheduleSettings?
        get() = appJobManager.getConfigScheduleSettings()

    /**
     * Remote config when it has arrived, otherwise the bundled one (read once from the config
     * realm); an empty config when neither is there.
     */
    fun configuration(): ConfigDetached =
        remoteConfig ?: bundledConfig ?: readBundledConfig()?.also { bundledConfig = it } ?: ConfigDetached()

    private fun readBundledConfig(): ConfigDetached? =
        databaseRealm.configRealm.use { configRealm ->
            configRealm.where(ConfigurationStorage::class.java).findFirst()?.detach()?.bundledConfiguration
        }

    fun configBackgroundUpdatesScheduleSettings(): ConfigBackgroundUpdatesScheduleSettings =
        scheduleSettings ?: ConfigBackgroundUpdatesScheduleSettings()

    fun configBackgroundUpdatesSettings(): ConfigBackgroundUpdatesSettings =
        updatesSettings ?: ConfigBackgroundUpdatesSettings()

    /**
     * Takes the bundled settings for those not yet delivered by Firestore.
     */
    fun initConfigsIfNulls(
        configBackgroundUpdatesScheduleSettings: ConfigBackgroundUpdatesScheduleSettings?,
        configBackgroundUpdatesSettings: ConfigBackgroundUpdatesSettings?
    ) {
        if (scheduleSettings == null) {
            scheduleSettings = configBackgroundUpdatesScheduleSettings
        }
        if (updatesSettings == null) {
            updatesSettings = configBackgroundUpdatesSettings
        }
    }

    /**
     * Blocks: reads the schedule settings from the server and reschedules the jobs when they
     * changed. On failure the current settings are kept.
     */
    fun updateBackgroundUpdatesScheduleSettings() {
        try {
            applyScheduleSettings(firestoreWrapper.getBackgroundUpdatesScheduleSettings())
        } catch (e: Exception) {
            LogHelper.e(TAG, e.message, e)
        }
    }

    /**
     * Blocks: the first app-update message of the notifications subcollection, read from the
     * server.
     */
    fun getAppVersionNotification(): AppMessage? =
        firestoreWrapper.getVersionNotification().documents.firstOrNull()?.let { document ->
            document.data?.let { data ->
                // The app's Gson reads @Expose fields only; AppMessage has none, so a plain Gson reads it.
                Gson().let { plain -> plain.fromJson(plain.toJson(data), AppMessage::class.java) }?.apply { id = document.id }
            }
        }

    /**
     * Listens to the config document, the shopping networks, the hub tags and the background
     * updates settings, unless already listening.
     */
    fun startSnapshotListening() {
        if (firestoreWrapper.isListeningDocuments()) {
            return
        }
        firestoreWrapper.listenSnapShot(object : FirebaseFirestoreWrapper.FirebaseFirestoreResult<DocumentSnapshot> {
            override fun onSuccess(result: DocumentSnapshot) {
                if (!result.exists()) {
                    return
                }
                val newConfig = ConfigDetached.buildOutOfSnapshot(result)
                val oldConfig = configuration()
                remoteConfig = newConfig
                askCRHelper.updateAskCRByFirebaseSettings(oldConfig, newConfig)
            }

            override fun onError(error: FirebaseFirestoreExceptionWrapper) {
                LogHelper.e(TAG, error.message, error)
            }
        })
        firestoreWrapper.listenShoppingNetworks(object : FirebaseFirestoreWrapper.FirebaseFirestoreResult<DocumentSnapshot> {
            override fun onSuccess(result: DocumentSnapshot) {
                result.data?.let { data ->
                    sharedPreferencesHelper.putShoppingNetworksMap(data.mapValues { it.value.toString() })
                }
            }

            override fun onError(error: FirebaseFirestoreExceptionWrapper) {
                LogHelper.e(TAG, error.message, error)
            }
        })
        firestoreWrapper.listenHubTags(object : FirebaseFirestoreWrapper.FirebaseFirestoreResult<QuerySnapshot> {
            override fun onSuccess(result: QuerySnapshot) {
                hubTags = hubTagsOutOf(result)
            }

            override fun onError(error: FirebaseFirestoreExceptionWrapper) {
                LogHelper.e(TAG, error.message, error)
            }
        })
        firestoreWrapper.listenBackgroundUpdatesSettings(object : FirebaseFirestoreWrapper.FirebaseFirestoreResult<DocumentSnapshot> {
            override fun onSuccess(result: DocumentSnapshot) {
                if (!result.exists()) {
                    return
                }
                val defaults = ConfigBackgroundUpdatesSettings()
                updatesSettings = ConfigBackgroundUpdatesSettings(
                    result.getLong("androidBackgroundUpdatesAPICallIntervalDelayMS")
                        ?: defaults.androidBackgroundUpdatesAPICallIntervalDelayMS,
                    result.getBoolean("androidBackgroundUpdatesCarsEnabled")
                        ?: defaults.androidBackgroundUpdatesCarsEnabled,
                    result.getBoolean("androidBackgroundUpdatesRatingsEnabled")
                        ?: defaults.androidBackgroundUpdatesRatingsEnabled
                )
            }

            override fun onError(error: FirebaseFirestoreExceptionWrapper) {
                LogHelper.e(TAG, error.message, error)
            }
        })
    }

    /**
     * Listens to the schedule settings, unless already listening; each change reschedules the
     * jobs when it differs from the stored schedule.
     */
    fun startBackgroundUpdatesScheduleSettingsListening() {
        if (firestoreWrapper.isListeningBackgroundUpdatesSchedule()) {
            return
        }
        firestoreWrapper.listenBackgroundUpdatesScheduleSettings(object : FirebaseFirestoreWrapper.FirebaseFirestoreResult<DocumentSnapshot> {
            override fun onSuccess(result: DocumentSnapshot) {
                applyScheduleSettings(result)
            }

            override fun onError(error: FirebaseFirestoreExceptionWrapper) {
                LogHelper.e(TAG, error.message, error)
            }
        })
    }

    private fun applyScheduleSettings(document: DocumentSnapshot) {
        if (!document.exists()) {
            return
        }
        val settings = ConfigBackgroundUpdatesScheduleSettings(
            document.getLong("androidBackgroundUpdatesRunIntervalMinutes")
                ?: ConfigBackgroundUpdatesScheduleSettings.DEFAULT_RUN_INTERVAL_MINUTES,
            document.getLong("androidBackgroundUpdatesRandomDeltaMinutes")
                ?: ConfigBackgroundUpdatesScheduleSettings.DEFAULT_RANDOM_DELTA_MINUTES
        )
        scheduleSettings = settings
        appJobManager.reScheduleJobs(settings)
    }

    /**
     * The "settings" document holds filterVideosNotOlderThen (yyyy-MM-dd); in every other
     * document each field is a category name holding its list of tags.
     */
    private fun hubTagsOutOf(snapshot: QuerySnapshot): HubTags {
        val categories = mutableMapOf<String, List<String>>()
        var settings = HubTagsSettings()
        snapshot.documents.forEach { document ->
            if (document.id == HUB_TAGS_SETTINGS_DOCUMENT) {
                document.getString("filterVideosNotOlderThen")?.let {
                    try {
                        settings = HubTagsSettings(DateTime.parse(it))
                    } catch (e: IllegalArgumentException) {
                        LogHelper.e(TAG, e.message, e)
                    }
                }
            } else {
                document.data?.forEach { (category, tags) ->
                    (tags as? List<*>)?.let { categories[category.lowercase()] = it.map(Any?::toString) }
                }
            }
        }
        return HubTags(categories, settings)
    }
}
