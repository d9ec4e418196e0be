/*
 * Builds a ProductsRepository for Koin, taking all six of its constructor arguments from the
 * scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.ProductsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ProductsRepositoryFactory : Function2<Scope, DefinitionParameters, ProductsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ProductsRepository {
        // The first five arguments resolve by inferred type alone. The sixth must name
        // LATEST_REVIEW because the product mappers are registered under separate qualifiers.
        return ProductsRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(StringQualifier("LATEST_REVIEW"))
        )
    }
}
