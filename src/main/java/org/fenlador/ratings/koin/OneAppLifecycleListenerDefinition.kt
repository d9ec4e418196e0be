/*
 * Koin factory that creates a OneAppLifecycleListener with no arguments, ignoring both the scope
 * and the parameters.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.OneAppLifecycleListener
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OneAppLifecycleListenerDefinition : Function2<Scope, DefinitionParameters, OneAppLifecycleListener> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : OneAppLifecycleListener {
		
		return OneAppLifecycleListener()
	}
}
