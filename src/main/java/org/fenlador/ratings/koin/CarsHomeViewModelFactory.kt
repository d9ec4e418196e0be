/*
 * Supplies Koin with a CarsHomeViewModel whose one dependency is taken from the scope that asks
 * for it.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.CarsHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarsHomeViewModelFactory : (Scope, DefinitionParameters) -> CarsHomeViewModel {
  override fun invoke(scope: Scope, params: DefinitionParameters) =
          CarsHomeViewModel(scope.get())
}
