/*
 * Creates a BrightCoveViewModel for Koin, pulling its single dependency from the requesting scope
 * by the constructor parameter's type.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.BrightCoveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrightCoveViewModelFactory : (Scope, DefinitionParameters) -> BrightCoveViewModel {
  override fun invoke(scope: Scope, params: DefinitionParameters) = BrightCoveViewModel(scope.get())
}
