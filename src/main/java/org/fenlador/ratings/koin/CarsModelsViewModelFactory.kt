/*
 * Supplies Koin with a CarsModelsViewModel, resolving its sole constructor argument from the
 * requesting scope by type.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.CarsModelsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarsModelsViewModelFactory : (Scope, DefinitionParameters) -> CarsModelsViewModel {
  override fun invoke(scope: Scope, params: DefinitionParameters) = CarsModelsViewModel(scope.get())
}
