/*
 * Cicerone command with no data, so only its type identifies it.
 */
package org.fenlador.ratings.navigation

import ru.terrakok.cicerone.commands.Command

class CheckForReload : Command
