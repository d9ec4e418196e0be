/*
 * Constructs a HomeItemsRepository for Koin from seven scope lookups, six of them other
 * repositories.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.HomeItemsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeItemsRepositoryDefinition : (Scope, DefinitionParameters) -> HomeItemsRepository {
    /**
     * Each of those repositories needs its own registered definition, or Koin throws when this one
     * is requested.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = HomeItemsRepository(
            savedItemsRepository = scope.get(),
            lastViewedRepository = scope.get(),
            productsRepository = scope.get(),
            categoriesRepository = scope.get(),
            carModelsRepository = scope.get(),
            buyingGuideRepository = scope.get(),
            sharedPreferencesHelper = scope.get())
}
