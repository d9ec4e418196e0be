/*
 * Creates a BrandDBWrapperImpl around the DatabaseRealm fetched from the Koin scope, so callers
 * see only the BrandDBWrapper interface. Koin throws if no DatabaseRealm is registered when this
 * runs.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.wrapper.BrandDBWrapper
import org.fenlador.ratings.models.realm.wrapper.BrandDBWrapperImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrandDBWrapperDefinition : (Scope, DefinitionParameters) -> BrandDBWrapper {
    override fun invoke(scope: Scope, holder: DefinitionParameters): BrandDBWrapper {

        return BrandDBWrapperImpl(
            scope.get<DatabaseRealm>()
        )
    }
}
