/*
 * Koin factory that creates an AskCRHelper around the scope's Context, ignoring any definition
 * parameters supplied by the caller.
 */
package org.fenlador.ratings.koin

import android.content.Context
import org.fenlador.ratings.utils.AskCRHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AskCRHelperDefinition : Function2<Scope, DefinitionParameters, AskCRHelper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : AskCRHelper {
		
		return AskCRHelper(scope.get(Context::class, null, null))
	}
}
