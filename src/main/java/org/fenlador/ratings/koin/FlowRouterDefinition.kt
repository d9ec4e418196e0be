/*
 * Hands Koin the flow-level router; the cast holds because ciceroneFlow wraps a FlowRouter.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.navigation.FlowRouter
import org.koin.core.definition.Definition

internal val FlowRouterDefinition: Definition<FlowRouter> = {
    ciceroneFlow.router as FlowRouter
}
