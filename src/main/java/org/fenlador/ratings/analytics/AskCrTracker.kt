package org.fenlador.ratings.analytics

import com.zopim.android.sdk.api.ZopimChatApi
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.AskCRHelper
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Tracks specific events and related to AskCR live chat.
 * The events come from [AskCREvent].
 * The methods for tracking are provided by the Zopim SDK.
 */
class AskCrTracker() : KoinComponent {

    /**
     * Both are resolved from Koin when the tracker is constructed, so Koin must already be
     * started.
     */
    private val userRepository: UserRepository = get()
    private val askCrHelper: AskCRHelper = get()

    /**
     * Tracks a click event. Only tracks this event for AllAccess users, and only once the
     * chat API has been initialized.
     */
    fun trackEvent(event: AskCREvent, additionalInfo: String = "") {
        // Events sent before the chat API is initialized, or by non-AllAccess users, are dropped,
        // not queued.
        if (userRepository.isAllAccessUser() && askCrHelper.chatApiInited) {
            // With the default empty additionalInfo, only rowString is sent, e.g.
            // "returnedToChat".
            ZopimChatApi.trackEvent(event.rowString + additionalInfo)
        }
    }
}
