/*
 * Koin factory for a CarModelMapper bound to the last-viewed list type, fed by the scope's
 * UserRepository.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.mapper.CarModelMapper
import org.fenlador.ratings.repositories.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarModelMapper20Definition : Function2<Scope, DefinitionParameters, CarModelMapper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : CarModelMapper {
		
		// Resolving UserRepository here also builds its own dependency chain, including
		// FirebaseHelper, unless those are already held by the scope.
		return CarModelMapper(
			scope.get(UserRepository::class, null, null),
			BaseProductItem.LAST_VIEWED_LIST_TYPE
		)
	}
}
