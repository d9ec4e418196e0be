/*
 * Builds the DatabaseRealm that the product, brand and categories wrappers depend on. Its Context,
 * SharedPreferencesHelper and RealmConfigHolder are each resolved from the Koin scope when this
 * definition runs, and RealmConfigHolder is itself built from that same Context.
 */
package org.fenlador.ratings.koin

import android.content.Context
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.RealmConfigHolder
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DatabaseRealmDefinition : (Scope, DefinitionParameters) -> DatabaseRealm {
    override fun invoke(scope: Scope, holder: DefinitionParameters): DatabaseRealm {

        return DatabaseRealm(
            scope.get<Context>(),
            scope.get<SharedPreferencesHelper>(),
            scope.get<RealmConfigHolder>()
        )
    }
}
