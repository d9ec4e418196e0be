/*
 * Creates a TrimDetailsViewModel for Koin from the Android Resources bound in the scope.
 */
package org.fenlador.ratings.koin

import android.content.res.Resources
import org.fenlador.ratings.viewmodels.TrimDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrimDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, TrimDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrimDetailsViewModel {
        // Resources must be registered in the scope, or this lookup throws.
        return TrimDetailsViewModel(
            scope.get(Resources::class)
        )
    }
}
