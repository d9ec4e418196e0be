/*
 * Hands Koin the app-level router; the cast holds because ciceroneApp is created around an
 * AppRouter.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.navigation.AppRouter
import org.koin.core.definition.Definition

internal val AppRouterDefinition: Definition<AppRouter> = {
    ciceroneApp.router as AppRouter
}
