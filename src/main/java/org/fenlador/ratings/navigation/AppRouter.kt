package org.fenlador.ratings.navigation

import android.content.DialogInterface

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

import kotlin.reflect.KClass

import org.fenlador.ratings.activities.AskCrPromoActivity
import org.fenlador.ratings.activities.CompareActivity
import org.fenlador.ratings.activities.PriceAndShopActivity
import org.fenlador.ratings.activities.ZendeskChatActivity
import org.fenlador.ratings.activities.cars.CarRoadTestActivity
import org.fenlador.ratings.activities.cars.CarTrimDetailsActivity
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.utils.buildVersionGTthan

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command

/**
 * Router that adds result passing between screens and a rebuild of screens after login changes.
 */
class AppRouter : Router() {
    var whereAmI: KClass<*>? = null
    var lastLoginStateChanged = hashMapOf<String, Long>()
    var lastTimeLoginChanged = 0L
    var weakChat = WeakReference<ZendeskChatActivity>(null)

    companion object {
        const val TAG_NAVIGATOR = "app_navigator"
    }

    /**
     * Only one chat screen is kept. A previous one that is still live is finished before the new
     * one is tracked weakly.
     */
    internal fun storeChat(chatActivity: ZendeskChatActivity) {
        val chat = weakChat.get()?.takeIf { !it.isDestroyed && !it.isFinishing }
        chat?.finish()
        weakChat = WeakReference(chatActivity)
    }

    private val resultListeners: MutableMap<Int, ResultListener> = LinkedHashMap<Int, ResultListener>()
    /**
     * Holds results posted before any listener was set for their code.
     */
    private val unconsumedResults: MutableMap<Int, Any?> by lazy { LinkedHashMap<Int, Any?>() }

    /**
     * A pending result for this code is delivered at once and then removed, so it reaches a
     * listener only once.
     */
    fun setResultListener(resultCode: Int, listener: ResultListener) {
        resultListeners[resultCode] = listener
        if (unconsumedResults.containsKey(resultCode)) {
            sendResult(resultCode, unconsumedResults[resultCode])
            unconsumedResults.remove(resultCode)
        }
        clearResultsIfTooMany()
    }

    fun removeResultListener(resultCode: Int?) {
        resultListeners.remove(resultCode)
    }

    private fun sendResult(resultCode: Int, result: Any?): Boolean {
        resultListeners[resultCode]?.let {
            it.onResult(result)
            return true
        }
        return false
    }

    fun consumeBackAction() {
        executeCommands(Back())
    }

    /**
     * With no listener, the result is held for a later setResultListener unless storeResult is
     * false. A second result for the same code replaces the first.
     */
    fun consumeResult(resultCode: Int, result: Any? = null, storeResult: Boolean = true) {
        if (resultListeners.containsKey(resultCode)) {
            sendResult(resultCode, result)
        } else if (storeResult) {
            unconsumedResults[resultCode] = result
        }
    }

    /**
     * Past 25 pending results all are dropped, not just the oldest.
     */
    private fun clearResultsIfTooMany() {
        if (unconsumedResults.size > 25) {
            unconsumedResults.clear()
        }
    }

    fun executeCommand(command: Command) {
        executeCommands(command)
    }

    fun navigateToForResult(requestCode: Int, screen: Screen) {
        executeCommands(ForwardForResult(requestCode, screen))
    }

    fun showSystemMessage(message: String?) {
        executeCommands(SystemMessage(message))
    }

    fun showAlertMessage(titleId: Int = 0, messageId: Int = 0, confirmButtonLabelId: Int = 0, onOkClickListener: DialogInterface.OnClickListener? = null) {
        executeCommands(AlertMessage(titleId, messageId, confirmButtonLabelId, onOkClickListener))
    }

    fun showInfoMessage(titleId: Int = 0, messageId: Int = 0, confirmButtonLabelId: Int = 0) {
        executeCommands(InfoMessage(titleId, messageId, confirmButtonLabelId))
    }

    /**
     * Does nothing unless buildVersionGTthan(23) holds. On an activity's first visit it records
     * the current login time. If the login changed later than the recorded time, the listed
     * screens exit and any other screen is recreated.
     */
    fun recreateIfNeeded(activity: BaseActivity) {
        if (!buildVersionGTthan(23)) return
        val currentStored = lastLoginStateChanged[activity.id]
        when {
            currentStored == null -> {
                lastLoginStateChanged[activity.id] = lastTimeLoginChanged
            }
            currentStored < lastTimeLoginChanged -> {
                when (activity) {
                    is PriceAndShopActivity, is CompareActivity, is CarTrimDetailsActivity, is CarRoadTestActivity, is AskCrPromoActivity -> {
                        exit()
                    }
                    else -> activity.recreate()
                }
            }
        }
    }
}
