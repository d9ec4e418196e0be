/*
 * Delegates to createOkHttpClientBuilder, and Koin resolves its three arguments by type.
 */
package org.fenlador.ratings.koin

import okhttp3.OkHttpClient
import org.koin.core.definition.Definition

internal val OkHttpClientBuilderDefinition: Definition<OkHttpClient.Builder> = {
    createOkHttpClientBuilder(get(), get(), get())
}
