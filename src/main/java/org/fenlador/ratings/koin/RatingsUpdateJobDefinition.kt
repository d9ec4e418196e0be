/*
 * Constructs a RatingsUpdateJob for Koin from four scope lookups; it mirrors
 * CarsUpdateJobDefinition but resolves ratingsApi in place of carsApi.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.background.RatingsUpdateJob
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RatingsUpdateJobDefinition : (Scope, DefinitionParameters) -> RatingsUpdateJob {
    override fun invoke(scope: Scope, params: DefinitionParameters) = RatingsUpdateJob(
            firebaseHelper = scope.get(),
            sharedPreferencesHelper = scope.get(),
            realmConfigHolder = scope.get(),
            ratingsApi = scope.get()
    )
}
