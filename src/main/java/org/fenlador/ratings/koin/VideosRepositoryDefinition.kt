/*
 * Builds a VideosRepository for Koin from the video API client and Firebase helper found in the
 * invoking scope. Unlike the other repository definitions, it resolves no database.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.repositories.VideosRepository
import org.fenlador.ratings.retrofit.BrightcoveApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideosRepositoryDefinition : Function2<Scope, DefinitionParameters, VideosRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): VideosRepository {
        return VideosRepository(
            scope.get(BrightcoveApi::class),
            scope.get(FirebaseHelper::class)
        )
    }
}
