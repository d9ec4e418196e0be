/*
 * Constructs a LastViewedRepository for Koin, resolving two arguments by type and two mappers by
 * name qualifier.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.LastViewedRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object LastViewedRepositoryDefinition : (Scope, DefinitionParameters) -> LastViewedRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters) = LastViewedRepository(
        databaseRealm = scope.get(),
        categoriesRepository = scope.get(),
        lastViewedProductMapper = scope.get(named("LAST_VIEWED")),
        lastViewedCarModelMapper = scope.get(named("LAST_VIEWED_CAR"))
    )
}
