/*
 * Exposes the package-level gson instance to Koin instead of building a new one.
 */
package org.fenlador.ratings.koin

import com.google.gson.Gson
import org.koin.core.definition.Definition

internal val GsonDefinition: Definition<Gson> = {
    gson
}
