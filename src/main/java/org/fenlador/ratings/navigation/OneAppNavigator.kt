package org.fenlador.ratings.navigation

import androidx.appcompat.app.AppCompatActivity

import org.fenlador.ratings.navigation.Screen.Common.ExternalLinkScreen

import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

/**
 * The app screens' navigator: messages and alerts are shown on the activity, a screen asked for a
 * result is started for that request code, external links go to handleShowingExternalScreen, a
 * back-to an activity screen not on the stack starts it, and every other command takes the default
 * handling.
 */
open class OneAppNavigator(private val appActivity: AppCompatActivity, containerId: Int)
    : SupportAppNavigator(appActivity, containerId), CommonNavigator {

    override fun applyCommand(command: Command?) {
        when (command) {
            is SystemMessage -> showSystemMessage(appActivity, command.message)
            // InfoMessage is an AlertMessage, so it is matched first.
            is InfoMessage -> showInfoMessage(appActivity, command.titleId, command.messageId, command.confirmButtonLabelId)
            is AlertMessage -> showAlertMessage(appActivity, command.titleId, command.messageId,
                    command.confirmButtonLabelId, command.onOkClickListener)
            is ForwardForResult -> (command.screen as? SupportAppScreen)?.getActivityIntent(appActivity)?.let {
                appActivity.startActivityForResult(it, command.requestCode)
            }
            is Forward -> if (command.screen is ExternalLinkScreen) {
                handleShowingExternalScreen(command.screen as? ExternalLinkScreen, appActivity)
            } else {
                super.applyCommand(command)
            }
            // An activity screen that is not on this stack (AppHome) is started again.
            is BackTo -> (command.screen as? SupportAppScreen)?.takeIf { it.screenKey !in localStackCopy }
                    ?.getActivityIntent(appActivity)?.let { appActivity.startActivity(it) } ?: super.applyCommand(command)
            else -> super.applyCommand(command)
        }
    }
}
