/*
 * Koin definition that returns a new AppJobsCreator on every invoke, using nothing from the scope
 * or the parameters.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.background.AppJobsCreator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppJobsCreatorDefinition : Function2<Scope, DefinitionParameters, AppJobsCreator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppJobsCreator {
        return AppJobsCreator()
    }
}
