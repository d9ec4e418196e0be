/*
 * Binds the SchedulersProvider type to a new AppSchedulersProvider, so consumers asking for the
 * provider type get this implementation; both arguments are ignored.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.utils.AppSchedulersProvider
import org.fenlador.ratings.utils.SchedulersProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SchedulersProviderDefinition : Function2<Scope, DefinitionParameters, SchedulersProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SchedulersProvider {
        return AppSchedulersProvider()
    }
}
