/*
 * Creates a new MockResponseDispatcher each time Koin runs this definition; how often that happens
 * depends on how it is registered.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.retrofit.core.MockResponseDispatcher
import org.koin.core.definition.Definition

internal val MockResponseDispatcherDefinition: Definition<MockResponseDispatcher> = {
    MockResponseDispatcher()
}
