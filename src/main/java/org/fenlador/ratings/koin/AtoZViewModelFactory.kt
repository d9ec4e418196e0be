/*
 * Koin definition that builds an AtoZViewModel by filling each of its three constructor arguments
 * through scope.get(), matched by type. The definition parameters passed in are ignored.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.AtoZViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AtoZViewModelFactory : (Scope, DefinitionParameters) -> AtoZViewModel {

    override fun invoke(scope: Scope, parameterList: DefinitionParameters): AtoZViewModel {
        return AtoZViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
