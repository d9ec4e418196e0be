/*
 * Builds a CarUsedModelYearRepository for Koin. It resolves the database, cars API, Firebase
 * helper and analytics from the invoking scope and hands them to the constructor in that order.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.cars.CarUsedModelYearRepository
import org.fenlador.ratings.retrofit.CarsApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarUsedModelYearRepositoryDefinition :
    Function2<Scope, DefinitionParameters, CarUsedModelYearRepository> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CarUsedModelYearRepository {
        // Arguments are positional, so this order has to follow the repository's constructor
        // parameters.
        return CarUsedModelYearRepository(
            scope.get(DatabaseRealm::class),
            scope.get(CarsApi::class),
            scope.get(FirebaseHelper::class),
            scope.get(Analytics::class)
        )
    }
}
