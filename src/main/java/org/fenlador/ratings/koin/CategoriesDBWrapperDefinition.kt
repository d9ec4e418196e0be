/*
 * Creates the categories database wrapper by resolving DatabaseRealm from the Koin scope and
 * passing it to CategoriesDBWrapperImpl. Callers depend only on CategoriesDBWrapper, so the
 * implementation can be changed here without touching them.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.wrapper.CategoriesDBWrapper
import org.fenlador.ratings.models.realm.wrapper.CategoriesDBWrapperImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoriesDBWrapperDefinition : (Scope, DefinitionParameters) -> CategoriesDBWrapper {
    override fun invoke(scope: Scope, holder: DefinitionParameters): CategoriesDBWrapper {

        return CategoriesDBWrapperImpl(
            scope.get<DatabaseRealm>()
        )
    }
}
