/*
 * Constructs a BrandsRepository for Koin, resolving each of its five constructor arguments from
 * the scope; Koin infers which definition to fetch from each parameter's declared type.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.BrandsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrandsRepositoryDefinition : (Scope, DefinitionParameters) -> BrandsRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters) = BrandsRepository(
            ratingsApi = scope.get(),
            databaseRealm = scope.get(),
            firebaseHelper = scope.get(),
            brandsDB = scope.get(),
            resources = scope.get()
    )
}
