package org.fenlador.ratings.koin

import org.fenlador.ratings.utils.AppSchedulersProvider
import org.fenlador.ratings.utils.SchedulersProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Binds SchedulersProvider to AppSchedulersProvider; itParams are ignored.
 */
internal object SchedulersProviderDefinition : Function2<Scope, DefinitionParameters, SchedulersProvider> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : SchedulersProvider {
		
		return AppSchedulersProvider()
	}
}
