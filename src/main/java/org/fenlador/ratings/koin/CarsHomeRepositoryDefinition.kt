/*
 * Constructs a CarsHomeRepository for Koin, resolving its three constructor arguments from the
 * scope, with the parameter types telling Koin which definitions to fetch.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.cars.CarsHomeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarsHomeRepositoryDefinition : (Scope, DefinitionParameters) -> CarsHomeRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters) = CarsHomeRepository(
            databaseRealm = scope.get(),
            carsApi = scope.get(),
            firebaseHelper = scope.get()
    )
}
