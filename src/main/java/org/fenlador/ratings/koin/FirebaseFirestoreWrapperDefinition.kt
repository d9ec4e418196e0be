/*
 * Koin factory that wraps the scope's FirebaseFirestore in a FirebaseFirestoreWrapper.
 */
package org.fenlador.ratings.koin

import com.google.firebase.firestore.FirebaseFirestore
import org.fenlador.ratings.helpers.FirebaseFirestoreWrapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FirebaseFirestoreWrapperDefinition : Function2<Scope, DefinitionParameters, FirebaseFirestoreWrapper> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : FirebaseFirestoreWrapper {
		
		// The two string literals are fixed here, so every wrapper built by this definition
		// receives the same pair, in this order.
		return FirebaseFirestoreWrapper(
			scope.get(FirebaseFirestore::class, null, null),
			"prodConfig",
			"settings"
		)
	}
}
