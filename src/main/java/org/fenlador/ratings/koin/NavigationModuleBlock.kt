/*
 * Sets up two separate Cicerone navigation stacks, one app-level and one for flows, and registers
 * each router and navigator holder as a Koin singleton.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.FlowRouter
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import ru.terrakok.cicerone.Cicerone

/**
 * Built once when this file is initialized, so each router and its holder come from the same
 * Cicerone.
 */
internal val ciceroneApp = Cicerone.create(AppRouter())
internal val ciceroneFlow = Cicerone.create(FlowRouter())

/**
 * Both holders have the NavigatorHolder type, so the string qualifiers are what tell them apart at
 * injection.
 */
internal val NavigationModuleBlock: Module.() -> Unit = {
    single(definition = AppRouterDefinition)
    single(qualifier = StringQualifier("app_navigator"), definition = AppNavigatorHolderDefinition)
    single(definition = FlowRouterDefinition)
    single(qualifier = StringQualifier("flow_navigator"), definition = FlowNavigatorHolderDefinition)
}
