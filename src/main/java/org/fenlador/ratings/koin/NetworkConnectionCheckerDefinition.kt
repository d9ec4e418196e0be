/*
 * Builds a NetworkConnectionChecker, and Koin resolves its one constructor argument by type.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.utils.NetworkConnectionChecker
import org.koin.core.definition.Definition

internal val NetworkConnectionCheckerDefinition: Definition<NetworkConnectionChecker> = {
    NetworkConnectionChecker(get())
}
