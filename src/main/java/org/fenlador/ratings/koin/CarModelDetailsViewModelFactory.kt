/*
 * Builds a CarModelDetailsViewModel for Koin from eight dependencies, each fetched from the scope
 * that asks for it.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.CarModelDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarModelDetailsViewModelFactory : (Scope, DefinitionParameters) -> CarModelDetailsViewModel {
  /**
   * Arguments resolve left to right, and each get() takes its type from the constructor parameter
   * in that position.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = CarModelDetailsViewModel(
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
