/*
 * Builds an AppStartupViewModel for Koin by resolving its five constructor dependencies from the
 * scope that requests it.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.AppStartupViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppStartupViewModelFactory : (Scope, DefinitionParameters) -> AppStartupViewModel {
  /**
   * Each scope.get() takes its type from the constructor parameter in the same position.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = AppStartupViewModel(
          scope.get(),
          scope.get(),
          scope.get(),
          scope.get(),
          scope.get()
  )
}
