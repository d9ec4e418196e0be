/*
 * Constructs a BuyingGuidesRepository for Koin, resolving all three constructor arguments from the
 * scope by their declared types.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.BuyingGuidesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BuyingGuidesRepositoryDefinition : (Scope, DefinitionParameters) -> BuyingGuidesRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters) = BuyingGuidesRepository(databaseRealm = scope.get(), firebaseHelper = scope.get(), ratingsApi = scope.get())
}
