/*
 * Koin factory for a ProductMapper bound to the saved list type, using the UserRepository resolved
 * from the scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.mapper.ProductMapper
import org.fenlador.ratings.repositories.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProductMapper30Definition : Function2<Scope, DefinitionParameters, ProductMapper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : ProductMapper {
		
		// Apart from this constant, the construction matches the 10 and 20 product mapper
		// definitions exactly.
		return ProductMapper(
			scope.get(UserRepository::class, null, null),
			BaseProductItem.SAVED_LIST_TYPE
		)
	}
}
