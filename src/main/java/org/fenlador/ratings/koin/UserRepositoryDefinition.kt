/*
 * Koin factory that builds a UserRepository from five scope-resolved dependencies. The
 * CarModelMapper and ProductMapper definitions depend on this one, so it sits near the end of a
 * long resolution chain.
 */
package org.fenlador.ratings.koin

import android.content.Context
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.repositories.AuthorizationRepository
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.AccountManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition : Function2<Scope, DefinitionParameters, UserRepository> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : UserRepository {
		
		// Resolving FirebaseHelper brings in its own eight dependencies. AccountManager comes from
		// AccountManagerDefinition, and AuthorizationRepository must also be resolvable from the
		// scope.
		return UserRepository(
			scope.get(Context::class, null, null),
			scope.get(FirebaseHelper::class, null, null),
			scope.get(AccountManager::class, null, null),
			scope.get(AuthorizationRepository::class, null, null),
			scope.get(SharedPreferencesHelper::class, null, null)
		)
	}
}
