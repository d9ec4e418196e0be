/*
 * Koin factory that assembles a FirebaseHelper from eight dependencies, all resolved from the
 * calling scope; definition parameters are not used.
 */
package org.fenlador.ratings.koin

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.Gson
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.helpers.FirebaseFirestoreWrapper
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.utils.AskCRHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FirebaseHelperDefinition : Function2<Scope, DefinitionParameters, FirebaseHelper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : FirebaseHelper {
		
		// Arguments are positional and must match the constructor order. FirebaseFirestoreWrapper,
		// AssetManager, AskCRHelper and SharedPreferencesHelper have factories in this package.
		// Gson, DatabaseRealm and AppJobManager must also be resolvable, or Koin fails to create
		// the helper.
		return FirebaseHelper(
			scope.get(Context::class, null, null),
			scope.get(FirebaseFirestoreWrapper::class, null, null),
			scope.get(AssetManager::class, null, null),
			scope.get(Gson::class, null, null),
			scope.get(AskCRHelper::class, null, null),
			scope.get(DatabaseRealm::class, null, null),
			scope.get(AppJobManager::class, null, null),
			scope.get(SharedPreferencesHelper::class, null, null)
		)
	}
}
