/*
 * Supplies Koin with the navigator holder of the flow-level Cicerone instance.
 */
package org.fenlador.ratings.koin

import org.koin.core.definition.Definition
import ru.terrakok.cicerone.NavigatorHolder

internal val FlowNavigatorHolderDefinition: Definition<NavigatorHolder> = {
    ciceroneFlow.navigatorHolder
}
