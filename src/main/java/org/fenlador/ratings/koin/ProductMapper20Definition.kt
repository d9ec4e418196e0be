/*
 * Koin factory for a ProductMapper bound to the last-viewed list type, using the scope's
 * UserRepository.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.mapper.ProductMapper
import org.fenlador.ratings.repositories.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProductMapper20Definition : Function2<Scope, DefinitionParameters, ProductMapper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : ProductMapper {
		
		// The argument order follows the ProductMapper constructor: the repository first, then the
		// list type constant.
		return ProductMapper(
			scope.get(UserRepository::class, null, null),
			BaseProductItem.LAST_VIEWED_LIST_TYPE
		)
	}
}
