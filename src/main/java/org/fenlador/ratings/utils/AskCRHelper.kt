package org.fenlador.ratings.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.Html
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.api.ZopimChatApi
import com.zopim.android.sdk.data.observers.ConnectionObserver
import com.zopim.android.sdk.model.Connection
import com.zopim.android.sdk.model.VisitorInfo
import java.lang.ref.WeakReference
import org.fenlador.ratings.R
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.core.ConfigDetached
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.ui.AskCRMessageChangeListener
import org.koin.core.KoinComponent
import org.koin.core.inject

class AskCRHelper(val context: Context) : KoinComponent {

    val firebaseHelper: FirebaseHelper by inject()
    val userRepository: UserRepository by inject()
    val databaseRealm: DatabaseRealm by inject()
    val sharedPreferencesHelper: SharedPreferencesHelper by inject()

    val askCRListeners = arrayListOf<WeakReference<AskCRMessageChangeListener>>()

    val agentOfflineMessage = context.getString(R.string.chat_account_offline_message)

    var chatApiInited = false
    var lastConnectivityStatus: Connection.Status = Connection.Status.UNKNOWN

    val isConnecting: Boolean
        get() = isConnectionStatus(Connection.Status.CONNECTING)

    fun isConnectionStatus(vararg statuses: Connection.Status): Boolean {
        return statuses.contains(lastConnectivityStatus)
    }

    val askCrConnectionObserver = object : ConnectionObserver() {
        override fun update(connection: Connection?) {
            lastConnectivityStatus = connection?.status ?: Connection.Status.UNKNOWN
        }
    }

    fun initZendeskChatApi() {
        val configuredKey = firebaseHelper.configuration().chatAccountKey
        val chatAccountKey = if (configuredKey.isEmpty()) {
            firebaseHelper.configuration().chatAccountKey
        } else configuredKey
        val askCRDepartment = firebaseHelper.configuration().askCRDepartment
        val tag = context.getString(R.string.ask_cr_android_app_tag)
        ZopimChatApi.init(chatAccountKey)
            .department(askCRDepartment)
            .tags(tag)
        setupFirebaseService()
        chatApiInited = true
    }

    private fun setupFirebaseService() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            ZopimChatApi.setPushToken(task.result)
        }
    }

    fun setVisitorInfo() {
        val profile = ZopimChatApi.getDataSource().getProfile()
        val builder = VisitorInfo.Builder().apply {
            val visitorName = if (userRepository.getUserDisplayName().isNotEmpty()) {
                userRepository.getUserDisplayName()
            } else {
                profile?.displayName
            }
            name(visitorName)
            userRepository.getUserName()?.let {
                if (it.isEmail()) {
                    email(it)
                }
            }
        }
        ZopimChatApi.setVisitorInfo(builder.build())
    }

    fun getSessionConfig(): ZopimChat.SessionConfig {
        val askCRDepartment = firebaseHelper.configuration().askCRDepartment
        val tag = context.getString(R.string.ask_cr_android_app_tag)
        return ZopimChat.SessionConfig()
            .department(askCRDepartment)
            .tags(tag)
    }

    fun isSessionConfigInited(): Boolean {
        return ZopimChatApi.getDataSource().getProfile() != null
    }

    fun startConnectionListeners() {
        ZopimChatApi.getDataSource().addConnectionObserver(askCrConnectionObserver)
    }

    fun stopConnectionListeners() {
        ZopimChatApi.getDataSource().deleteConnectionObserver(askCrConnectionObserver)
    }

    fun isAskCRVisible() =
        userRepository.getUserSignedState() && userRepository.isAllAccessUser() && firebaseHelper.configuration().askCREnabledAndroid

    fun isAskCRVisible(id: Long) =
        isAskCRVisible() && isCategoryIdFromAskCRList(id)

    fun getOpenHours() = if (buildVersionGEthan(Build.VERSION_CODES.N)) {
        Html.fromHtml(firebaseHelper.configuration().askCROpenHoursText, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(firebaseHelper.configuration().askCROpenHoursText)
    }

    fun getOpenHoursMessage() = if (buildVersionGEthan(Build.VERSION_CODES.N)) {
        Html.fromHtml(
            "${agentOfflineMessage}<br><br>${firebaseHelper.configuration().askCROpenHoursText}",
            Html.FROM_HTML_MODE_COMPACT
        )
    } else {
        Html.fromHtml(
            "$agentOfflineMessage<br><br>${firebaseHelper.configuration().askCROpenHoursText}"
        )
    }

    // True if the category itself or any of its ancestors is configured for Ask CR
    private fun isCategoryIdFromAskCRList(id: Long): Boolean {
        if (firebaseHelper.configuration().askCRCategoryIds.contains(id)) {
            return true
        }
        databaseRealm.realmRatings.use { realm ->
            realm.where(ProductCategory::class.java)
                .equalTo("id", id)
                .findFirst()
                ?.let {
                    val parentIdList = it.getParentIdList()
                    return parentIdList.any { parentId ->
                        firebaseHelper.configuration().askCRCategoryIds.contains(
                            parentId
                        )
                    }
                }
        }
        return false
    }

    // Collects this category's id followed by its parent group ids up to the root group (id 1)
    private fun ProductCategory.getParentIdList(): List<Long> {
        val list = arrayListOf<Long>()
        var productCategory: ProductCategory? = this
        list.add(productCategory!!.id)
        while (productCategory != null && productCategory.parentProductGroupId != 1L) {
            list.add(productCategory.parentProductGroupId)
            productCategory = productCategory.parentCategory
        }
        return list
    }

    fun notifyAskCrCountChanged(newCount: Int? = null) {
        sharedPreferencesHelper.askCRCount = newCount ?: (sharedPreferencesHelper.askCRCount + 1)
        sharedPreferencesHelper.askCRChatInProgress = true
        askCRListeners.forEach {
            it.get()?.apply {
                notificationCountChanged()
                setUpVisibility()
            }
        }
        removeUnusedListeners()
    }

    fun clearNotifications(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancelAll()
    }

    fun getNotificationsCount(): Int {
        return sharedPreferencesHelper.askCRCount
    }

    fun notifyAskCrChatEnded() {
        sharedPreferencesHelper.askCRCount = 0
        sharedPreferencesHelper.askCRChatInProgress = false
        askCRListeners.forEach { it.get()?.setUpVisibility() }
        removeUnusedListeners()
    }

    fun notifyAskCrChatStarted() {
        sharedPreferencesHelper.askCRChatInProgress = true
        sharedPreferencesHelper.askCRCount = 0
        askCRListeners.forEach { it.get()?.setUpVisibility() }
        removeUnusedListeners()
    }

    fun addListener(askCRChangeListener: AskCRMessageChangeListener) {
        askCRListeners.add(WeakReference(askCRChangeListener))
    }

    fun removeListener(askCRChangeListener: AskCRMessageChangeListener) {
        val weakRef = askCRListeners.firstOrNull { it.get() == askCRChangeListener }
        weakRef?.clear()
    }

    fun removeUnusedListeners() {
        val unused = askCRListeners.filter { it.get() == null }.toSet()
        askCRListeners.removeAll(unused)
    }

    fun updateAskCRByFirebaseSettings(
        config: ConfigDetached?,
        newConfig: ConfigDetached?
    ) {
        val isReiniting = newConfig?.chatAccountKey != config?.chatAccountKey
        if (config?.askCREnabledAndroid != newConfig?.askCREnabledAndroid) {
            if (newConfig?.askCREnabledAndroid == false) {
                notifyAskCrChatEnded()
            } else if (newConfig?.askCREnabledAndroid == true) {
                askCRListeners.forEach { it.get()?.setUpVisibility() }
            }
        }
        if (!chatApiInited || isReiniting) {
            initZendeskChatApi()
        }
    }
}
