/*
 * Builds a CarsViewModel for Koin from three dependencies, each resolved from the requesting scope
 * by constructor parameter type.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.CarsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarsViewModelFactory : (Scope, DefinitionParameters) -> CarsViewModel {
  override fun invoke(scope: Scope, params: DefinitionParameters) = CarsViewModel(
          scope.get(),
          scope.get(),
          scope.get()
  )
}
