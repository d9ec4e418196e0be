/*
 * Produces a SearchViewModel for Koin from the DatabaseRealm, Analytics and Android Resources
 * instances bound in the scope.
 */
package org.fenlador.ratings.koin

import android.content.res.Resources
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.viewmodels.SearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchViewModelDefinition : Function2<Scope, DefinitionParameters, SearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchViewModel {
        // Resources is resolved like any other binding, so the scope must register it for this
        // call to succeed.
        return SearchViewModel(
            scope.get(DatabaseRealm::class),
            scope.get(Analytics::class),
            scope.get(Resources::class)
        )
    }
}
