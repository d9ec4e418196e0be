package org.fenlador.ratings.koin

import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformer
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.UrlTransformHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * All three arguments are resolved by type from the scope, in constructor order.
 */
internal object ShoppingLinkTransformerDefinition : Function2<Scope, DefinitionParameters, ShoppingLinkTransformer> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : ShoppingLinkTransformer {
		
		return ShoppingLinkTransformer(
			scope.get(UrlTransformHelper::class, null, null),
			scope.get(UserRepository::class, null, null),
			scope.get(SharedPreferencesHelper::class, null, null)
		)
	}
}
