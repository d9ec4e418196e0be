/*
 * Creates a ProductsHomeViewModel for Koin from the AppRouter and MenuController bound in the
 * given scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.viewmodels.ProductsHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductsHomeViewModelDefinition : Function2<Scope, DefinitionParameters, ProductsHomeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductsHomeViewModel {
        // Both lookups must resolve, and their order must match the constructor's parameters.
        return ProductsHomeViewModel(
            scope.get(AppRouter::class),
            scope.get(MenuController::class)
        )
    }
}
