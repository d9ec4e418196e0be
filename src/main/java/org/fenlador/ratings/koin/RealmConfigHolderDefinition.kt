/*
 * Creates the RealmConfigHolder that DatabaseRealmDefinition consumes, taking only the Android
 * Context from the Koin scope. A Context binding must exist before this can resolve.
 */
package org.fenlador.ratings.koin

import android.content.Context
import org.fenlador.ratings.models.realm.RealmConfigHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RealmConfigHolderDefinition : (Scope, DefinitionParameters) -> RealmConfigHolder {
    override fun invoke(scope: Scope, holder: DefinitionParameters): RealmConfigHolder {

        return RealmConfigHolder(
            scope.get<Context>()
        )
    }
}
