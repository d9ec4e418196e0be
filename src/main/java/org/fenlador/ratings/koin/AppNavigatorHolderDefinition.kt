/*
 * Supplies Koin with the navigator holder of the app-level Cicerone instance.
 */
package org.fenlador.ratings.koin

import org.koin.core.definition.Definition
import ru.terrakok.cicerone.NavigatorHolder

internal val AppNavigatorHolderDefinition: Definition<NavigatorHolder> = {
    ciceroneApp.navigatorHolder
}
