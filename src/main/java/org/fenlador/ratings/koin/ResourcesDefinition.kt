package org.fenlador.ratings.koin

import android.content.Context
import android.content.res.Resources
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The resources of the bound Context.
 */
internal object ResourcesDefinition : Function2<Scope, DefinitionParameters, Resources> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : Resources {
		
		return scope.get<Context>(Context::class, null, null)
			.resources
	}
}
