/*
 * Wraps three SharedPreferences files behind typed properties and helper methods: a common store
 * for most flags, a backup store for the analytics opt-out, and a legacy store that is only read
 * for migration and then wiped. Values are read with defaults and mostly written with apply(), so
 * writes are asynchronous. Dates are stored as strings through NetworkUtils, and maps and job logs
 * as Gson JSON. After deleteLegacySharedPrefs clears the legacy store, the legacy product readers
 * return empty arrays, so those readers have to run first.
 */
package org.fenlador.ratings.helpers

import android.app.backup.BackupManager
import android.content.Context
import android.content.SharedPreferences
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import org.fenlador.ratings.models.network.models.shopping.TrackingIdsDictionary
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.utils.buildVersionGEthan

/**
 * All three preference files and the BackupManager are obtained once, when the helper is
 * constructed from the given Context.
 */
class SharedPreferencesHelper (context: Context){

     private val sharedPreferences =  context.getSharedPreferences(PREFS_COMMON, Context.MODE_PRIVATE)
    /**
     * Only ANALYTICS_DISABLED is kept here, and only this store's changes are reported to
     * backupManager.
     */
    private val backupSharedPreferences = context.getSharedPreferences(PREFS_BACKUP, Context.MODE_PRIVATE)
    /**
     * The same literal name is used by deleteLegacySharedPrefs to delete the file, so both must
     * stay in sync.
     */
    private val legacySharedPrefs =  context.getSharedPreferences("org.fenlador.pref", Context.MODE_PRIVATE)

    private val backupManager: BackupManager = BackupManager(context)


    // Database version and flavor bundled with this build
    fun isCorrectDBVersion(): Boolean {
          // On a fresh install the stored code is 0 and the flavor is "", so this returns false
          // until updatedCurrentDBVersion has run.
          return 49 == currentDbForCode && "prod" == currentDbForFlavor
    }

    fun updatedCurrentDBVersion() {
         // These literals must match the ones checked in isCorrectDBVersion, or the check never
         // passes.
         currentDbForCode =  49
         currentDbForFlavor = "prod"
     }

     var compareTooltipShown: Boolean
         get() = sharedPreferences.getBoolean(COMPARE_TOOLTIP_SHOWN, false)
         set(value) {
             sharedPreferences.edit().putBoolean(COMPARE_TOOLTIP_SHOWN, value).apply()
         }

    var tempUserSignedInState: Boolean
        get() = sharedPreferences.getBoolean(TEMP_USER_STATE,  false)
        set(value) {
            sharedPreferences.edit().putBoolean(TEMP_USER_STATE, value ).apply()
    }

    var currentDbForCode: Int
        get() = sharedPreferences.getInt(DB_VERSION_CODE, 0)
        set(value) {
             sharedPreferences.edit().putInt(DB_VERSION_CODE, value).apply()
         }

    var currentDbForFlavor: String
        get() = sharedPreferences.getString(DB_FLAVOR, "") ?: ""
        set(value) {
            sharedPreferences.edit().putString(DB_FLAVOR, value).apply()
        }

    var askCRCount: Int
        get() = sharedPreferences.getInt(ASK_CR_COUNT, 0)
        set(value) {
            sharedPreferences.edit().putInt(ASK_CR_COUNT, value).apply()
        }

    var askCRChatInProgress: Boolean
        get() = sharedPreferences.getBoolean(ASK_CR_CHAT_IN_PROGRESS, false)
        set(value) {
            sharedPreferences.edit().putBoolean(ASK_CR_CHAT_IN_PROGRESS, value).apply()
        }

    var askCrPromoShown: Boolean
        get() = sharedPreferences.getBoolean(ASK_CR_PROMO_SHOWN, false)
        set(value) {
            sharedPreferences.edit().putBoolean(ASK_CR_PROMO_SHOWN, value).apply()
        }


    var  lastReviewedFetchDate: Date
        get() {
            val dateString = sharedPreferences.getString(LAST_REVIEWED_FETCH_DATE, "") ?: ""
            // An empty string means nothing was stored yet. NetworkUtils.getLongTimeAgo() is returned
            // instead of parsing an empty string.
            return if (dateString.isNotEmpty()) {
                NetworkUtils.parseServerDate(dateString)
            } else {
                NetworkUtils.getLongTimeAgo()
            }
        }

        set(value) {
            // Because serializeDate can return null, writing null through putString removes the
            // key, and the getter then falls back to getLongTimeAgo().
            sharedPreferences.edit().putString(LAST_REVIEWED_FETCH_DATE, NetworkUtils.serializeDate(value)).apply()
        }

    /**
     * Uses the same scheme as lastReviewedFetchDate: a missing value reads as
     * NetworkUtils.getLongTimeAgo().
     */
    var  lastLoginUpdateDate: Date
        get() {
            val dateString = sharedPreferences.getString(LAST_LOGIN_UPDATE_DATE, "") ?: ""
            return if (dateString.isNotEmpty()) {
                NetworkUtils.parseServerDate(dateString)
            } else {
                NetworkUtils.getLongTimeAgo()
            }
        }

        set(value) {
            sharedPreferences.edit().putString(LAST_LOGIN_UPDATE_DATE, NetworkUtils.serializeDate(value)).apply()
        }

    /**
     * Unlike the other date properties, an absent value reads as null rather than a long-ago date.
     */
    var  lastAskCRChatActivityDate: Date?
        get() {
            val dateString = sharedPreferences.getString(LAST_ASK_CR_ACTIVITY_DATE, "") ?: ""
            return if (dateString.isNotEmpty()) {
                NetworkUtils.parseServerDate(dateString)
            } else {
                null
            }
        }

        set(value) {
            // Null is stored as "" instead of removing the key, and the getter treats "" as
            // absent.
            val newValue =  if(value == null) {
                ""
            } else {
                NetworkUtils.serializeDate(value) ?: ""
            }
            sharedPreferences.edit().putString(LAST_ASK_CR_ACTIVITY_DATE, newValue).apply()
        }

    var askCREmail: String
    get() = sharedPreferences.getString(ASK_CR_EMAIL, "") ?: ""
    set(value) {
        sharedPreferences.edit().putString(ASK_CR_EMAIL, value).apply()
        }

    fun putShoppingNetworksMap(map: Map<String, String>) {
        sharedPreferences.edit().putString(SHOPPING_NETWORKS, Gson().toJson(map)).apply()
    }

    /**
     * A missing key, or stored JSON that parses to null, yields
     * TrackingIdsDictionary.defaultShoppingNetworksMap. A stored "{}" yields an empty map, not the
     * default.
     */
    fun getShoppingNetworkDictionary(): Map<String, String> {
        return sharedPreferences.getString(SHOPPING_NETWORKS, null)?.let {
            val listType = object: TypeToken<Map<String, String>>() {}.type
            Gson().fromJson<Map<String, String>>(it, listType)

        } ?: TrackingIdsDictionary.defaultShoppingNetworksMap
    }


    /**
     * Blank ids are ignored, so the stored set never contains one.
     */
    fun markMessageAsShown(messageId: String) {
        if (messageId.isBlank()) {
            return
        }

        // The set returned by getStringSet must not be modified, so a mutable copy is built,
        // extended and written back whole.
        sharedPreferences.getStringSet(SHOWN_MESSAGES_IDS, mutableSetOf())?.toMutableSet()?.apply {
            add(messageId)
            sharedPreferences.edit().putStringSet(SHOWN_MESSAGES_IDS, this).apply()
        }
    }
    /**
     * Returns false for blank ids, matching markMessageAsShown, which never stores them.
     */
    fun wasMessageShown(messageId: String): Boolean {
        if (messageId.isBlank()) {
            return false
        }

        return (sharedPreferences.getStringSet(SHOWN_MESSAGES_IDS, mutableSetOf())?.contains(messageId) ?: false)
    }

    /**
     * Expects a JSON array of id strings and silently drops non-numeric entries, e.g.
     * ["12","x","7"] gives [12, 7]. A missing key defaults to "[]" and gives an empty array.
     */
    fun getLegacyRecentProducts(): Array<Long> {
        val gson = GsonBuilder().create()
        legacySharedPrefs.getString("recentProducts", "[]")?.let { products ->
            gson.fromJson<List<String>>(products, object : TypeToken<List<String>>() {}.type)?.let { recentProducts ->
                return recentProducts.mapNotNull { it.toLongOrNull() }.toTypedArray()

            }
        }
        return arrayOf<Long>()
    }

    /**
     * Expects a JSON object mapping keys to lists of id strings. The lists are flattened, keeping
     * duplicates, e.g. {"a":["1","2"],"b":["2"]} gives [1, 2, 2].
     */
    fun getLegacySavedProducts(): Array<Long> {
         val gson = GsonBuilder().create()

        legacySharedPrefs.getString("savedProducts", "{}")?.let { products ->
            gson.fromJson<HashMap<String, List<String>>>(products, object : TypeToken<HashMap<String, List<String>>>() {}.type)?.let { savedProducts ->
                return savedProducts.values.flatten().mapNotNull { id -> id.toLongOrNull() }.toTypedArray()
            }
        }
        return arrayOf<Long>()
    }

    fun deleteLegacySharedPrefs(context: Context) {
        // Removes every database whose name contains "ratings-android".
        context.databaseList().forEach { db ->
            if (db.contains("ratings-android")) {
                context.deleteDatabase(db)
            }
        }

        context.cacheDir.resolve("images").takeIf { it.exists() }?.run { delete() }

        // The legacy store is wiped only if at least one known legacy key is present; otherwise
        // nothing further happens.
        if (legacySharedPrefs.contains("recentProducts") ||
            legacySharedPrefs.contains("savedProducts") ||
            legacySharedPrefs.contains("crUser") ||
            legacySharedPrefs.contains("launchCount") ||
            legacySharedPrefs.contains("Rate_this_app_reminder") ||
            legacySharedPrefs.contains("databaseVersion") ||
            legacySharedPrefs.contains("oldDatabaseVersion") ||
            legacySharedPrefs.contains("lastCategoriesUpdateDate") ||
            legacySharedPrefs.contains("compare_tooltip_shown") ||
            legacySharedPrefs.contains("video_playlists_by_tag") ||
            legacySharedPrefs.contains("cofDateInfoUpdate")
            ) {
                // commit() is synchronous, so the in-memory store is emptied before its backing
                // file is removed.
                legacySharedPrefs.edit().clear().commit()
                // When buildVersionGEthan(24) is true, the framework call deletes the file.
                // Otherwise the XML is located under the app data directory, the parent of
                // filesDir, and deleted directly.
                if  (buildVersionGEthan(24)) {
                    context.deleteSharedPreferences("org.fenlador.pref")
                } else {
                    context.filesDir
                        ?.parentFile
                        ?.resolve("shared_prefs/org.fenlador.pref.xml")
                        ?.takeIf { it.exists() }
                        ?.run { delete() }
                }
            }

    }

    /**
     * The key comes from JOBS_LOG_SCHEMA, e.g. "cars_update_job" gives
     * "cars_update_job_log_messages". A missing key parses "{}" into an empty map keyed by
     * millisecond timestamps.
     */
    fun getJobLog(jobTag: String): HashMap<Long, String> {
        val jobLogTag = String.format(JOBS_LOG_SCHEMA, jobTag)
        return GsonBuilder().create().fromJson<HashMap<Long, String>>(sharedPreferences.getString(jobLogTag, "{}"), object : TypeToken<HashMap<Long, String>>() {}.type)
    }

    fun setSavedDeletedMessageDisplayIsNeeded(show: Boolean) {
        sharedPreferences.edit().putBoolean(NEED_TO_SHOW_SAVED_DELETED_MESSAGE, show).apply()
    }

    fun needToShowSavedWasDeletedMessage(): Boolean {
        return sharedPreferences.getBoolean(NEED_TO_SHOW_SAVED_DELETED_MESSAGE, false)
    }

    /**
     * The key is the prefix, "_" and the tag, e.g.
     * "can_show_messages_after_jobs_ratings_update_job".
     */
    fun setThatMessagesAfterJobCanBeShown(jobTag: String, canShow: Boolean) {
        sharedPreferences.edit().putBoolean(CAN_SHOW_POST_JOBS_MESSAGES + "_" + jobTag, canShow).apply()
    }

    /**
     * Returns true only if every tag's flag is true, and a missing flag counts as false. Once one
     * reads false, the rest are skipped. For example, ratings true and cars unset gives false. An
     * explicitly empty tag list gives true.
     */
    fun canIShowMessagesAfterJobs(vararg jobTags: String = arrayOf("ratings_update_job", "cars_update_job")): Boolean {
        var canShow = true
        jobTags.forEach { jobTag ->
          if (canShow) {
              canShow = sharedPreferences.getBoolean(CAN_SHOW_POST_JOBS_MESSAGES + "_" + jobTag, false)
          }
        }
        return canShow
    }

     /**
      * The flag is written to the backup store, and BackupManager is told the backed-up data
      * changed.
      */
     fun setAnalyticsDisabled(disabled: Boolean) {
         backupSharedPreferences.edit().putBoolean(ANALYTICS_DISABLED, disabled).apply()
        // Tell the backup manager that we changed the backed-up data.
        backupManager.dataChanged()

         // Disabling pauses lifecycle collection and clears queued hits. Enabling does not resume
         // collection here.
         if (disabled) {
                Config.pauseCollectingLifecycleData()
                Analytics.clearQueue()
            }

        }

    /**
     * Defaults to false, so analytics counts as enabled until the user opts out.
     */
    fun getAnalyticsDisabledState(): Boolean {
        return backupSharedPreferences.getBoolean(ANALYTICS_DISABLED, false)
    }


    /**
     * Each car type has its own key, e.g. id 5 reads "last_fetch_date_for_car_type_5". An absent
     * value gives NetworkUtils.getLongTimeAgo().
     */
    fun getCarTypeLastFetchDate(carTypeId: Long): Date  {
        val dateStr = sharedPreferences.getString(getKeyForCarType(carTypeId), "") ?: ""
        return if (dateStr.isNotEmpty()) {
            NetworkUtils.parseServerDate(dateStr)
        } else {
            NetworkUtils.getLongTimeAgo()
        }
    }

    fun setCarTypeLastFetchDate(carTypeId: Long, lastFetchDate: Date) {
        sharedPreferences.edit().putString(getKeyForCarType(carTypeId), NetworkUtils.serializeDate(lastFetchDate)).apply()
    }

    private fun getKeyForCarType(carTypeId: Long): String {
        return LAST_FETCH_DATE_FOR_CAR_TYPE + carTypeId
    }



    fun writeJobLog(jobTag: String, logMessage: String) {
        // Read-modify-write of the whole log: the current map is loaded, one entry keyed by the
        // current time in milliseconds is added, and the full map is re-serialized. An entry
        // written in the same millisecond as an earlier one replaces it.
        val log = getJobLog(jobTag).apply { put(System.currentTimeMillis(), logMessage) }
        sharedPreferences.edit().putString(String.format(JOBS_LOG_SCHEMA, jobTag), Gson().toJson(log)).apply()
    }

    /**
     * Preference keys and file names. Only PREFS_BACKUP and ANALYTICS_DISABLED are public.
     */
    companion object {
        private const val PREFS_COMMON = "common_prefs"
        const val PREFS_BACKUP = "backup_prefs"
        private const val COMPARE_TOOLTIP_SHOWN = "compare_shown"
        private const val SHOWN_MESSAGES_IDS = "shown_messages_ids"
        private const val CAN_SHOW_POST_JOBS_MESSAGES = "can_show_messages_after_jobs"
        private const val NEED_TO_SHOW_SAVED_DELETED_MESSAGE = "need_to_show_saved_deleted_message"
        private const val DB_VERSION_CODE  = "db_version_code"
        private const val DB_FLAVOR = "db_flavor"
        private const val TEMP_USER_STATE = "temp_user_state"
        private const val LAST_LOGIN_UPDATE_DATE = "last_login_date"
        private const val LAST_REVIEWED_FETCH_DATE = "last_reviewed_fetch_date"
        private const val LAST_ASK_CR_ACTIVITY_DATE = "last_ask_cr_activity_date"
        private const val ASK_CR_COUNT  = "ask_cr_count"
        private const val ASK_CR_EMAIL =  "ask_cr_email"
        private const val ASK_CR_CHAT_IN_PROGRESS = "ask_cr_chat_in_progress"
        private const val ASK_CR_PROMO_SHOWN = "ask_cr_promo_shown"
        /**
         * The job tag is substituted for %s to build the per-job log key.
         */
        private const val JOBS_LOG_SCHEMA = "%s_log_messages"
        const val ANALYTICS_DISABLED = "analytics_disabled"
        /**
         * The car type id is appended directly to this prefix.
         */
        private const val LAST_FETCH_DATE_FOR_CAR_TYPE = "last_fetch_date_for_car_type_"
        private const val SHOPPING_NETWORKS = "shopping_networks"
    }
}
