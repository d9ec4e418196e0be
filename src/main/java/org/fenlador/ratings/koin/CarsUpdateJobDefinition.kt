/*
 * Constructs a CarsUpdateJob for Koin, resolving its four constructor arguments from the scope by
 * type instead of building them here.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.background.CarsUpdateJob
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarsUpdateJobDefinition : (Scope, DefinitionParameters) -> CarsUpdateJob {
    override fun invoke(scope: Scope, params: DefinitionParameters) = CarsUpdateJob(
        firebaseHelper = scope.get(),
        sharedPreferencesHelper = scope.get(),
        realmConfigHolder = scope.get(),
        carsApi = scope.get()
    )
}
