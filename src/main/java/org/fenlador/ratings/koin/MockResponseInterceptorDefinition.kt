/*
 * Builds a MockResponseInterceptor, and Koin supplies its one constructor argument by type.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.retrofit.core.MockResponseInterceptor
import org.koin.core.definition.Definition

internal val MockResponseInterceptorDefinition: Definition<MockResponseInterceptor> = {
    MockResponseInterceptor(get())
}
