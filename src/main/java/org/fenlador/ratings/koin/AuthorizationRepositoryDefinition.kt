/*
 * Builds an AuthorizationRepository for Koin with its no-argument constructor, so nothing is
 * looked up in the scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.AuthorizationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthorizationRepositoryDefinition : (Scope, DefinitionParameters) -> AuthorizationRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters) = AuthorizationRepository()
}
