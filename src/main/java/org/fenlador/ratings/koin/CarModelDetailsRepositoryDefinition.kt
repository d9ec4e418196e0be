/*
 * Builds a CarModelDetailsRepository for Koin. When invoked with a scope, it resolves the
 * database, cars API, Firebase helper and analytics instances from that scope and passes them to
 * the repository constructor.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.cars.CarModelDetailsRepository
import org.fenlador.ratings.retrofit.CarsApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarModelDetailsRepositoryDefinition :
    Function2<Scope, DefinitionParameters, CarModelDetailsRepository> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CarModelDetailsRepository {
        // Each dependency is looked up by class in the given scope, so a missing registration
        // fails here when the repository is first resolved.
        return CarModelDetailsRepository(
            scope.get(DatabaseRealm::class),
            scope.get(CarsApi::class),
            scope.get(FirebaseHelper::class),
            scope.get(Analytics::class)
        )
    }
}
