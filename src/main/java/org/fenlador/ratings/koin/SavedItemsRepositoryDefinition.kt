/*
 * Constructs a SavedItemsRepository for Koin, resolving the database by type and its two mappers
 * by the qualifiers SAVED and SAVED_CAR.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.SavedItemsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SavedItemsRepositoryDefinition : (Scope, DefinitionParameters) -> SavedItemsRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SavedItemsRepository(
        databaseRealm = scope.get(),
        savedProductMapper = scope.get(named("SAVED")),
        savedCarModelMapper = scope.get(named("SAVED_CAR"))
    )
}
