/*
 * Koin definition that binds the UrlTransformHelper interface to ShoppingLinkTransformHelper. It
 * needs nothing from scope, so resolving it can't fail on a missing dependency.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformHelper
import org.fenlador.ratings.utils.UrlTransformHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UrlTransformHelperDefinition : Function2<Scope, DefinitionParameters, UrlTransformHelper> {
    /**
     * Callers asking for UrlTransformHelper receive a new ShoppingLinkTransformHelper on every
     * call.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): UrlTransformHelper {
        return ShoppingLinkTransformHelper()
    }
}
