/*
 * Builds a ShoppingLinkTransformer whose three constructor arguments are each looked up in the
 * scope by type.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShoppingLinkTransformerDefinition : Function2<Scope, DefinitionParameters, ShoppingLinkTransformer> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShoppingLinkTransformer {
        // If any of the three types has no binding, scope.get throws and no transformer is
        // created.
        return ShoppingLinkTransformer(scope.get(), scope.get(), scope.get())
    }
}
