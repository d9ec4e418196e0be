/*
 * Builds an AuthInterceptor whose two constructor arguments Koin resolves by their parameter
 * types.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.retrofit.core.AuthInterceptor
import org.koin.core.definition.Definition

internal val AuthInterceptorDefinition: Definition<AuthInterceptor> = {
    AuthInterceptor(get(), get())
}
