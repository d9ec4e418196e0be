package org.fenlador.ratings.navigation

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

/**
 * Set launch screen by resetting main graph to a specific screen
 *
 * @param screen a target screen to navigate to
 */
fun Navigator.setLaunchScreen(screen: SupportAppScreen) {
    // BackTo(null) unwinds to the root first; Replace then swaps that root, leaving no earlier
    // screen behind it.
    applyCommands(arrayOf<Command>(BackTo(null), Replace(screen)))
}

/**
 * Exit the application
 */
fun Navigator.exit() {
    applyCommands(arrayOf(Back()))
}
