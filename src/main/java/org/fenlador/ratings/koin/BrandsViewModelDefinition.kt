/*
 * Supplies Koin with a BrandsViewModel built from the brands and categories repositories found in
 * the given scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.BrandsRepository
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.viewmodels.BrandsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BrandsViewModelDefinition : Function2<Scope, DefinitionParameters, BrandsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrandsViewModel {
        // The lookups run in argument order. If either repository is unbound, creation fails
        // before the constructor runs.
        return BrandsViewModel(
            scope.get(BrandsRepository::class),
            scope.get(CategoriesRepository::class)
        )
    }
}
