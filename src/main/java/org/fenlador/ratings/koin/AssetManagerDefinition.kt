/*
 * Supplies an AssetManager by resolving the scope's Context and returning its assets, so other
 * definitions can ask for AssetManager directly.
 */
package org.fenlador.ratings.koin

import android.content.Context
import android.content.res.AssetManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AssetManagerDefinition : Function2<Scope, DefinitionParameters, AssetManager> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : AssetManager {
		
		return scope.get<Context>(Context::class, null, null)
			.assets
	}
}
