/*
 * Gives Koin a new MainFlowNavigationViewModel on each call; it takes no dependencies, so nothing
 * is resolved from the scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.MainFlowNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainFlowNavigationViewModelFactory : (Scope, DefinitionParameters) -> MainFlowNavigationViewModel {
  override fun invoke(scope: Scope, params: DefinitionParameters) = MainFlowNavigationViewModel()
}
