/*
 * Reads Firestore data stored under one config document, found at
 * collectionMainStr/documentConfigStr, and from named subcollections under it. The listen methods
 * attach realtime snapshot listeners and keep each ListenerRegistration in its own field. A
 * listener error becomes a FirebaseFirestoreExceptionWrapper holding the Firestore code's integer
 * value and message and goes to the callback's onError; any other event goes to onSuccess. The get
 * methods block the calling thread with Tasks.await and read from the server only.
 */
package org.fenlador.ratings.helpers

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import java.util.concurrent.ExecutionException

class FirebaseFirestoreWrapper(
    private val firestore: FirebaseFirestore,
    private val documentConfigStr: String,
    private val collectionMainStr: String
) {

    companion object {
        private const val SHOPPING_PATH_SEGMENT = "shopping"

        private const val NETWORKS_PATH_SEGMENT = "networks"

        private const val NOTIFICATIONS_PATH_SEGMENT = "version_notifications_android"

        private const val HUB_TAGS_PATH_SEGMENT = "hub_tags"

        private const val BACKGROUND_UPDATES_PATH_SEGMENT = "background_updates_android"

        private const val BACKGROUND_UPDATES_SCHEDULE_SETTINGS_PATH_SEGMENT = "schedule_settings"

        private const val BACKGROUND_UPDATES_SETTINGS_PATH_SEGMENT = "settings"
    }

    /**
     * Each registration stays null until its listen method runs, and calling that method again
     * overwrites the stored value.
     */
    private var snapshotListenerRegistration: ListenerRegistration? = null

    private var notificationsListenerRegistration: ListenerRegistration? = null

    private var trackingIdsListenerRegistration: ListenerRegistration? = null

    private var hubTagsListenerRegistration: ListenerRegistration? = null

    private var backgroundUpdatesSettingsListenerRegistration: ListenerRegistration? = null

    private var backgroundUpdatesScheduleSettingsListenerRegistration: ListenerRegistration? = null

    fun isListeningDocuments(): Boolean = snapshotListenerRegistration != null &&
        notificationsListenerRegistration != null && trackingIdsListenerRegistration != null &&
        hubTagsListenerRegistration != null && backgroundUpdatesScheduleSettingsListenerRegistration != null

    /**
     * Reports only whether listenBackgroundUpdatesScheduleSettings has been called; it does not
     * check whether data has arrived.
     */
    fun isListeningBackgroundUpdatesSchedule() = backgroundUpdatesScheduleSettingsListenerRegistration != null


    /**
     * Listens to the config document itself. Every change to it, and the first snapshot, calls
     * onSuccess again, so callbacks must handle repeated calls.
     */
    fun listenSnapShot(callback: FirebaseFirestoreResult<DocumentSnapshot>) {
        snapshotListenerRegistration = firestore.collection(collectionMainStr)
            .document(documentConfigStr).addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // Only the code and message are kept; the original exception is not passed as
                    // the cause.
                    callback.onError(
                        FirebaseFirestoreExceptionWrapper(
                            e.code.value(),
                            e.message
                        )
                    )
                } else {
                    callback.onSuccess(snapshot)
                }
            }
    }

    /**
     * Reads every document in the notifications subcollection. Tasks.await throws
     * IllegalStateException on the main thread, so call this from a background thread. A failed
     * query comes out as ExecutionException. Source.SERVER makes it fail when offline instead of
     * falling back to cached data.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVersionNotification(): QuerySnapshot = Tasks.await(
        firestore.collection(collectionMainStr)
            .document(documentConfigStr).collection(NOTIFICATIONS_PATH_SEGMENT)
            .get(Source.SERVER)
    )

    /**
     * Listens to the single document at collectionMainStr/documentConfigStr/shopping/networks; its
     * registration is stored in trackingIdsListenerRegistration.
     */
    fun listenShoppingNetworks(callback: FirebaseFirestoreResult<DocumentSnapshot>) {
        trackingIdsListenerRegistration = firestore.collection(collectionMainStr)
            .document(documentConfigStr).collection(SHOPPING_PATH_SEGMENT)
            .document(NETWORKS_PATH_SEGMENT).addSnapshotListener { snapshot, e ->
                if (e != null) {
                    callback.onError(
                        FirebaseFirestoreExceptionWrapper(
                            e.code.value(),
                            e.message
                        )
                    )
                } else {
                    callback.onSuccess(snapshot)
                }
            }
    }

    /**
     * Listens to the whole hub tags subcollection, so the callback gets a QuerySnapshot of all its
     * documents, not one document.
     */
    fun listenHubTags(callback: FirebaseFirestoreResult<QuerySnapshot>) {
        hubTagsListenerRegistration = firestore.collection(collectionMainStr)
            .document(documentConfigStr).collection(HUB_TAGS_PATH_SEGMENT)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    callback.onError(
                        FirebaseFirestoreExceptionWrapper(
                            e.code.value(),
                            e.message
                        )
                    )
                } else {
                    callback.onSuccess(snapshot)
                }
            }
    }

    /**
     * Listens to the settings document under the background updates subcollection; it shares that
     * subcollection with the schedule settings document below.
     */
    fun listenBackgroundUpdatesSettings(callback: FirebaseFirestoreResult<DocumentSnapshot>) {
        backgroundUpdatesSettingsListenerRegistration = firestore.collection(collectionMainStr)
            .document(documentConfigStr).collection(BACKGROUND_UPDATES_PATH_SEGMENT)
            .document(BACKGROUND_UPDATES_SETTINGS_PATH_SEGMENT)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    callback.onError(
                        FirebaseFirestoreExceptionWrapper(
                            e.code.value(),
                            e.message
                        )
                    )
                } else {
                    callback.onSuccess(snapshot)
                }
            }
    }

    /**
     * Realtime form of getBackgroundUpdatesScheduleSettings; its registration is what
     * isListeningBackgroundUpdatesSchedule checks.
     */
    fun listenBackgroundUpdatesScheduleSettings(callback: FirebaseFirestoreResult<DocumentSnapshot>) {
        backgroundUpdatesScheduleSettingsListenerRegistration = firestore.collection(collectionMainStr)
            .document(documentConfigStr).collection(BACKGROUND_UPDATES_PATH_SEGMENT)
            .document(BACKGROUND_UPDATES_SCHEDULE_SETTINGS_PATH_SEGMENT)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    callback.onError(
                        FirebaseFirestoreExceptionWrapper(
                            e.code.value(),
                            e.message
                        )
                    )
                } else {
                    callback.onSuccess(snapshot)
                }
            }
    }

    fun getBackgroundUpdatesScheduleSettings(): DocumentSnapshot = Tasks.await(
        firestore.collection(collectionMainStr)
            .document(documentConfigStr).collection(BACKGROUND_UPDATES_PATH_SEGMENT)
            .document(BACKGROUND_UPDATES_SCHEDULE_SETTINGS_PATH_SEGMENT)
            .get(Source.SERVER)
    )

    /**
     * Callback shared by all listen methods. T is DocumentSnapshot for single documents and
     * QuerySnapshot for hub tags. Each event calls exactly one of the two methods.
     */
    interface FirebaseFirestoreResult<T> {

        fun onSuccess(result: T)

        fun onError(error: FirebaseFirestoreExceptionWrapper)
    }
}
