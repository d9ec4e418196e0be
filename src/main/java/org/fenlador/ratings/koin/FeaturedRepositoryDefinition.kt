/*
 * Constructs a FeaturedRepository for Koin, resolving its three constructor arguments from the
 * scope by their declared types.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.FeaturedRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeaturedRepositoryDefinition : (Scope, DefinitionParameters) -> FeaturedRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters) = FeaturedRepository(
            ratingsApi = scope.get(),
            databaseRealm = scope.get(),
            firebaseHelper = scope.get()
    )
}
