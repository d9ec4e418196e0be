/*
 * Koin definition that creates a FloatingSignInVisibilityHelper with no dependencies, returning a
 * new instance on each invoke and ignoring both arguments.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.utils.FloatingSignInVisibilityHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FloatingSignInVisibilityHelperDefinition : Function2<Scope, DefinitionParameters, FloatingSignInVisibilityHelper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FloatingSignInVisibilityHelper {
        return FloatingSignInVisibilityHelper()
    }
}
