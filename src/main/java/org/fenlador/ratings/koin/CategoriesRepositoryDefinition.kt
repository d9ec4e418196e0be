/*
 * Builds a CategoriesRepository for Koin. The ratings API, database, Firebase helper and
 * categories database wrapper are resolved by class from the invoking scope and passed straight to
 * the constructor.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.wrapper.CategoriesDBWrapper
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.retrofit.RatingsApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoriesRepositoryDefinition :
    Function2<Scope, DefinitionParameters, CategoriesRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CategoriesRepository {
        // Here the API comes before the database, unlike in the car repository definitions. Keep
        // this order in step with the constructor.
        return CategoriesRepository(
            scope.get(RatingsApi::class),
            scope.get(DatabaseRealm::class),
            scope.get(FirebaseHelper::class),
            scope.get(CategoriesDBWrapper::class)
        )
    }
}
