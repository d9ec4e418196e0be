package org.fenlador.ratings.koin

import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformHelper
import org.fenlador.ratings.utils.UrlTransformHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Callers asking for UrlTransformHelper get a ShoppingLinkTransformHelper.
 */
internal object UrlTransformHelperDefinition : Function2<Scope, DefinitionParameters, UrlTransformHelper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : UrlTransformHelper {
		
		return ShoppingLinkTransformHelper()
	}
}
