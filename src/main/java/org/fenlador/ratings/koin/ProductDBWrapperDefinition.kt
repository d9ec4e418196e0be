/*
 * Supplies ProductDBWrapper by constructing ProductDBWrapperImpl around the DatabaseRealm fetched
 * from the scope. Whether that realm instance is shared depends on how DatabaseRealm is
 * registered, not on this definition.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.wrapper.ProductDBWrapper
import org.fenlador.ratings.models.realm.wrapper.ProductDBWrapperImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProductDBWrapperDefinition : (Scope, DefinitionParameters) -> ProductDBWrapper {
    override fun invoke(scope: Scope, holder: DefinitionParameters): ProductDBWrapper {

        return ProductDBWrapperImpl(
            scope.get<DatabaseRealm>()
        )
    }
}
