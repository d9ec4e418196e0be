/*
 * Supplies Koin with a SuperCategoriesViewModel built from the categories and featured
 * repositories in the given scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.FeaturedRepository
import org.fenlador.ratings.viewmodels.SuperCategoriesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SuperCategoriesViewModelDefinition : Function2<Scope, DefinitionParameters, SuperCategoriesViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SuperCategoriesViewModel {
        // The two lookups run in order and are passed by position, so they must follow the
        // constructor's parameter order.
        return SuperCategoriesViewModel(
            scope.get(CategoriesRepository::class),
            scope.get(FeaturedRepository::class)
        )
    }
}
