/*
 * Builds a SignInViewModel for Koin, resolving its four constructor arguments from the requesting
 * scope in declaration order.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.SignInViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignInViewModelFactory : (Scope, DefinitionParameters) -> SignInViewModel {
  override fun invoke(scope: Scope, params: DefinitionParameters) = SignInViewModel(
          scope.get(),
          scope.get(),
          scope.get(),
          scope.get()
  )
}
