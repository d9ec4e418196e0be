/*
 * Builds a CarModelsRepository for Koin by resolving its database, cars API, Firebase helper and
 * mapper from the invoking scope. The mapper is looked up under a string qualifier, so it picks
 * the CarModelMapper definition registered under that name.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.mapper.CarModelMapper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.retrofit.CarsApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object CarModelsRepositoryDefinition :
    Function2<Scope, DefinitionParameters, CarModelsRepository> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CarModelsRepository {
        // This string must match the name the mapper was registered under. A different string
        // finds no matching definition, and resolution fails.
        val qualifier: Qualifier = StringQualifier("LATEST_REVIEW_CAR")
        return CarModelsRepository(
            scope.get(DatabaseRealm::class),
            scope.get(CarsApi::class),
            scope.get(FirebaseHelper::class),
            scope.get(CarModelMapper::class, qualifier)
        )
    }
}
