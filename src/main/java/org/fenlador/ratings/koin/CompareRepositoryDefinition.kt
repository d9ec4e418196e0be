/*
 * Builds a CompareRepository for Koin from the database and the Android Resources resolved in the
 * invoking scope. Resources must be registered in the graph for this lookup to succeed.
 */
package org.fenlador.ratings.koin

import android.content.res.Resources
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.CompareRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompareRepositoryDefinition :
    Function2<Scope, DefinitionParameters, CompareRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CompareRepository {
        return CompareRepository(
            scope.get(DatabaseRealm::class),
            scope.get(Resources::class)
        )
    }
}
