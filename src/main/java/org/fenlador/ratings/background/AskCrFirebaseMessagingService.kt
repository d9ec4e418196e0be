/*
 * Handles Firebase push messages for the chat support feature and shows them as one growing
 * notification. Each payload is parsed into PushData, and only MESSAGE pushes do anything further.
 * For those, the service raises the stored unread count, tells the helper, and builds a
 * high-priority inbox-style notification listing the new message followed by the lines of the
 * app's active notifications. Because that notification is always posted under the same tag and
 * id, each post replaces the previous one and carries its lines forward. New push tokens reach the
 * chat API only once the helper reports it initialized.
 */
package org.fenlador.ratings.background

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zopim.android.sdk.api.ZopimChatApi
import com.zopim.android.sdk.model.PushData
import org.fenlador.ratings.R
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.utils.buildVersionGEthan
import org.fenlador.ratings.utils.getColor
import org.koin.core.KoinComponent
import org.koin.core.get

class AskCrFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    val askCRHelper: AskCRHelper = get()
    val sharedPreferencesHelper: SharedPreferencesHelper = get()

    /**
     * Standard Android pattern of wait 300 ms, vibrate 300 ms, pause 300 ms; it is set both on the
     * builder and on the channel.
     */
    private val vibration = longArrayOf(300, 300, 300)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        sendNotification(data)
        LogHelper.d("ask_cr", "on message received")
    }

    override fun onNewToken(newToken: String) {
        // A token that arrives before the chat API is initialized is dropped here and not kept.
        if (askCRHelper.chatApiInited) {
            ZopimChatApi.setPushToken(newToken)
        }
    }

    private fun sendNotification(data: Map<String, String>) {
        val chatNotification = PushData.getChatNotification(data)
        // Every push type other than MESSAGE is ignored and leaves the counter and notifications
        // unchanged.
        when (chatNotification.type) {
            PushData.Type.MESSAGE -> {
                sendMessage(chatNotification)
            }
            else -> {
            }
        }
    }

    private fun sendMessage(pushData: PushData) {
        // The count is raised and announced before the notification is built, so it stays raised
        // even if posting fails later.
        sharedPreferencesHelper.askCRCount += 1
        askCRHelper.notifyAskCrCountChanged(sharedPreferencesHelper.askCRCount)
        // FLAG_ONE_SHOT lets the chat screen intent be sent only once, and FLAG_IMMUTABLE keeps
        // its contents fixed, which newer Android versions require.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Screen.Ratings.ZendeskChat.getIntentForNotifications(this),
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // Any failure while creating the channel or posting the notification is only printed, so
        // it does not crash the service.
        try {
            val notificationManager =
                this.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            if (null != notificationManager) {
                setUpNotificationChannel(notificationManager)

                setUpInboxStyle(
                    notificationManager,
                    pushData,
                    pendingIntent
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpInboxStyle(
        notificationManager: NotificationManager,
        pushData: PushData,
        pendingIntent: PendingIntent
    ) {
        val message = pushData.message
        val notificationBuilder =
            NotificationCompat.Builder(this, getString(R.string.ask_cr_channel_id))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(pushData.author)
                .setContentIntent(pendingIntent)
                .setColor(getColor(this, R.color.ic_launcher_background))
                .setSmallIcon(R.mipmap.icn_logo_toolbar)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setVibrate(vibration)

        // The new message goes first and older lines follow. For example, if the shown
        // notification lists "b" and "a" and "c" arrives, the new notification lists "c", "b",
        // "a".
        var inboxStyle = NotificationCompat.InboxStyle()
        inboxStyle.addLine(message)
        inboxStyle = addPreviousMessages(notificationManager, inboxStyle)

        val notification = notificationBuilder
            .setStyle(inboxStyle)
            .setGroup(getString(R.string.ask_cr_group_notification))
            .setNumber(askCRHelper.getNotificationsCount())
            .build()
        // The fixed tag and id make this replace the previous chat notification instead of
        // stacking a new one.
        notificationManager.notify(
            getString(R.string.ask_cr_group_notification),
            resources.getInteger(R.integer.ask_cr_notification_id),
            notification
        )
    }

    private fun addPreviousMessages(
        notificationManager: NotificationManager,
        inboxStyle: NotificationCompat.InboxStyle
    ): NotificationCompat.InboxStyle {
        // activeNotifications needs API 23, so on older devices the notification holds only the
        // newest message.
        if (buildVersionGEthan(Build.VERSION_CODES.M)) {
            val activeNotifications = notificationManager.activeNotifications
            activeNotifications.forEach { activeNotification ->
                val extras = activeNotification.notification.extras
                // "android.textLines" is the extras key where InboxStyle keeps its lines.
                // Notifications without it add nothing, and lines from any of the app's active
                // notifications are merged in.
                val messages = extras.get("android.textLines")
                if (messages is Array<*>) {
                    messages.mapNotNull { it }.filterIsInstance<CharSequence>()
                        .forEach { inboxStyle.addLine(it) }
                }
            }
        }
        return inboxStyle
    }

    private fun setUpNotificationChannel(notificationManager: NotificationManager) {
        if (buildVersionGEthan(Build.VERSION_CODES.O)) {
            val channelId = getString(R.string.ask_cr_channel_id)
            // The channel is created only once; later calls leave an existing channel, including
            // any user changes, untouched.
            if (null == notificationManager.getNotificationChannel(channelId)) {
                val channel = NotificationChannel(
                    channelId,
                    getString(R.string.ask_cr_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.description = getString(R.string.ask_cr_channel_name)
                channel.setShowBadge(true)
                channel.vibrationPattern = vibration
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                channel.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    audioAttributes
                )
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
}
