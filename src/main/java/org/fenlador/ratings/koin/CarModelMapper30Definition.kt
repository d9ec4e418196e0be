/*
 * Koin factory for a CarModelMapper bound to the saved list type, using the UserRepository
 * resolved from the scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.mapper.CarModelMapper
import org.fenlador.ratings.repositories.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CarModelMapper30Definition : Function2<Scope, DefinitionParameters, CarModelMapper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : CarModelMapper {
		
		// Apart from this constant, the construction is identical to the 10 and 20 definitions.
		return CarModelMapper(
			scope.get(UserRepository::class, null, null),
			BaseProductItem.SAVED_LIST_TYPE
		)
	}
}
