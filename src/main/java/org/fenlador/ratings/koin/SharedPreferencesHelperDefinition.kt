/*
 * Koin factory that creates a SharedPreferencesHelper around the scope's Context. Both
 * FirebaseHelper and UserRepository depend on this helper.
 */
package org.fenlador.ratings.koin

import android.content.Context
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedPreferencesHelperDefinition : Function2<Scope, DefinitionParameters, SharedPreferencesHelper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : SharedPreferencesHelper {
		
		return SharedPreferencesHelper(scope.get(Context::class, null, null))
	}
}
