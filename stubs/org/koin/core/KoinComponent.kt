// Stand-in for the Koin 2.0 names org.koin.core.KoinComponent, org.koin.core.inject,
// org.koin.core.get and Koin.rootScope (no Koin 2.0 is served): they hand on to the served Koin
// 2.2.3, where the first three live in org.koin.core.component and the root scope in the scope
// registry.
@file:OptIn(KoinApiExtension::class, KoinInternal::class)

package org.koin.core

import org.koin.core.annotation.KoinInternal
import org.koin.core.component.KoinApiExtension
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.component.get as componentGet
import org.koin.core.component.inject as componentInject

typealias KoinComponent = org.koin.core.component.KoinComponent

inline fun <reified T : Any> KoinComponent.inject(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = componentInject(qualifier, parameters = parameters)

inline fun <reified T : Any> KoinComponent.get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = componentGet(qualifier, parameters)

val Koin.rootScope: Scope
    get() = scopeRegistry.rootScope
