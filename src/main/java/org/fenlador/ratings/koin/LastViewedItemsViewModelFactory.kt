/*
 * Koin definition that builds a LastViewedItemsViewModel from its single dependency, which
 * scope.get() resolves by the constructor's parameter type. The definition parameters go unused.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.LastViewedItemsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LastViewedItemsViewModelFactory : (Scope, DefinitionParameters) -> LastViewedItemsViewModel {

    override fun invoke(scope: Scope, parameterList: DefinitionParameters): LastViewedItemsViewModel {
        return LastViewedItemsViewModel(
            scope.get()
        )
    }

}
