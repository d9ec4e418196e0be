/*
 * Creates the RatingsApi from the Android Context's cache directory plus two more dependencies
 * that Koin resolves.
 */
package org.fenlador.ratings.koin

import android.content.Context
import org.fenlador.ratings.retrofit.RatingsApi
import org.koin.core.definition.Definition

internal val RatingsApiDefinition: Definition<RatingsApi> = {
    val cache = get<Context>().cacheDir
    createRatingsApi(cache, get(), get())
}
