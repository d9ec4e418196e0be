/*
 * Koin factory that builds an AccountManager from the Context found in the resolving scope; any
 * definition parameters passed in are ignored.
 */
package org.fenlador.ratings.koin

import android.content.Context
import org.fenlador.ratings.utils.AccountManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountManagerDefinition : Function2<Scope, DefinitionParameters, AccountManager> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : AccountManager {
		
		return AccountManager(
			scope.get(Context::class, null, null)
		)
	}
}
