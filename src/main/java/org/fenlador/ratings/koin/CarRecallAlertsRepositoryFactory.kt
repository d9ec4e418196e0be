/*
 * Builds a CarRecallAlertsRepository for Koin, filling all three of its constructor arguments from
 * the scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.cars.CarRecallAlertsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarRecallAlertsRepositoryFactory :
        Function2<Scope, DefinitionParameters, CarRecallAlertsRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CarRecallAlertsRepository {
        // Each get resolves by the parameter's inferred type and throws if nothing matching is
        // registered. The definition parameters go unused.
        return CarRecallAlertsRepository(
            scope.get(), scope.get(), scope.get()
        )
    }
}
