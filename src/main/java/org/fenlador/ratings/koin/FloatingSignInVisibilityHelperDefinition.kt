package org.fenlador.ratings.koin

import org.fenlador.ratings.utils.FloatingSignInVisibilityHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the helper with no dependencies and ignores itParams.
 */
internal object FloatingSignInVisibilityHelperDefinition : Function2<Scope, DefinitionParameters, FloatingSignInVisibilityHelper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : FloatingSignInVisibilityHelper {
		
		return FloatingSignInVisibilityHelper()
	}
}
