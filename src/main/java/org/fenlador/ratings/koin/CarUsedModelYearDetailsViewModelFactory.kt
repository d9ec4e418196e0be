/*
 * Builds a CarUsedModelYearDetailsViewModel for Koin by resolving all eight constructor arguments
 * from the requesting scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.CarUsedModelYearDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarUsedModelYearDetailsViewModelFactory : (Scope, DefinitionParameters) -> CarUsedModelYearDetailsViewModel {
  /**
   * If any argument type has no definition reachable from this scope, that get() fails and no view
   * model is built.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = CarUsedModelYearDetailsViewModel(
          scope.get(),
          scope.get(),
          scope.get(),
          scope.get(),
          scope.get(),
          scope.get(),
          scope.get(),
          scope.get()
  )
}
