package org.fenlador.ratings.navigation

import ru.terrakok.cicerone.commands.Command

/**
 * A short message for a snackbar; CommonNavigator drops a null or blank one.
 */
class SystemMessage(val message: String?) : Command
