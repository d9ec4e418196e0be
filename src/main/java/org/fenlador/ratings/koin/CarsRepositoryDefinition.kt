/*
 * Constructs a CarsRepository for Koin from six scope lookups keyed by parameter type; a lookup
 * with no registered definition makes Koin throw before the constructor runs.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.cars.CarsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarsRepositoryDefinition : (Scope, DefinitionParameters) -> CarsRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters) = CarsRepository(
            databaseRealm = scope.get(),
            carsApi = scope.get(),
            membershipApi = scope.get(),
            firebaseHelper = scope.get(),
            userRepository = scope.get(),
            sharedPreferencesHelper = scope.get()
    )
}
