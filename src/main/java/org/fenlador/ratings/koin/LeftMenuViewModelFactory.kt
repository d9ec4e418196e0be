/*
 * Builds a LeftMenuViewModel for Koin by fetching its six constructor dependencies from the
 * requesting scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.LeftMenuViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, so one shared instance can serve every request.
 */
internal object LeftMenuViewModelFactory : (Scope, DefinitionParameters) -> LeftMenuViewModel {
  override fun invoke(scope: Scope, params: DefinitionParameters) = LeftMenuViewModel(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
  )
}
