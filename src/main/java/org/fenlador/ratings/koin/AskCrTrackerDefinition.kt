/*
 * Koin factory that returns a new AskCrTracker with no dependencies; it uses neither the scope nor
 * the parameters.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.analytics.AskCrTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AskCrTrackerDefinition : Function2<Scope, DefinitionParameters,
	AskCrTracker> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : AskCrTracker {		
		return AskCrTracker()
	}
}
