/*
 * Provides the default FirebaseFirestore instance with local persistence turned on, so reads can
 * be served from the on-device cache.
 */
package org.fenlador.ratings.koin

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FirebaseFirestoreDefinition : Function2<Scope, DefinitionParameters, FirebaseFirestore> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : FirebaseFirestore {
		
		// getInstance returns the shared default instance, and Firestore rejects settings changes
		// once that instance has been used, so this definition must run before any other Firestore
		// access.
		return FirebaseFirestore.getInstance().apply {
			firestoreSettings = FirebaseFirestoreSettings.Builder()
				.setPersistenceEnabled(true)
				.build()
		}
	}
}
