/*
 * Koin definition that builds a CategoriesViewModel, resolving all three constructor arguments
 * through scope.get() by their expected types. The incoming definition parameters play no part.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.CategoriesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoriesViewModelFactory : (Scope, DefinitionParameters) -> CategoriesViewModel {

    override fun invoke(scope: Scope, parameterList: DefinitionParameters): CategoriesViewModel {
        return CategoriesViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
