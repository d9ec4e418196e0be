/*
 * Default messaging and exit helpers for view models that supply an AppRouter and a
 * NavigatorHolder.
 */
package org.fenlador.ratings.viewmodels.core

import androidx.annotation.StringRes

import org.fenlador.ratings.navigation.AppRouter

import ru.terrakok.cicerone.NavigatorHolder

interface ViewModelBaseInteractions {

    val router: AppRouter

    val navigationHolder: NavigatorHolder

    fun showSystemMessage(message: String) {
        router.showSystemMessage(message)
    }

    fun exitWithErrorMessage(
            @StringRes titleId: Int = 0,
            @StringRes messageId: Int = 0,
            @StringRes confirmButtonLabelId: Int = 0
    ) {
        // Exits and detaches the navigator before the alert is requested, and each resource id
        // defaults to 0 and is passed through unchanged.
        router.exit()
        navigationHolder.removeNavigator()
        router.showAlertMessage(
                titleId = titleId,
                messageId = messageId,
                confirmButtonLabelId = confirmButtonLabelId
        )
    }
}
