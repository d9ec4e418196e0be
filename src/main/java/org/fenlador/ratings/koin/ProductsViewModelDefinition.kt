/*
 * Supplies Koin with a ProductsViewModel built from the products, categories and user repositories
 * resolved in the scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.viewmodels.ProductsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductsViewModelDefinition : Function2<Scope, DefinitionParameters, ProductsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductsViewModel {
        // The repositories are fetched in the order listed and handed over by position. An unbound
        // one makes Koin throw before the view model exists.
        return ProductsViewModel(
            scope.get(ProductsRepository::class),
            scope.get(CategoriesRepository::class),
            scope.get(UserRepository::class)
        )
    }
}
