/*
 * Constructs a CarRecallsRepository for Koin from five scope lookups, one per constructor
 * argument.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.cars.CarRecallsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarRecallsRepositoryDefinition : (Scope, DefinitionParameters) -> CarRecallsRepository {
    /**
     * If any argument's type has no registered definition, Koin throws and no repository is built.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = CarRecallsRepository(
            databaseRealm = scope.get(),
            membershipApi = scope.get(),
            carsApi = scope.get(),
            firebaseHelper = scope.get(),
            userRepository = scope.get()
    )
}
