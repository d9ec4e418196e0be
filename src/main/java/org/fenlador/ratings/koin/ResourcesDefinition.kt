/*
 * Returns the Resources of the Context bound in the scope, so it follows whichever Context is
 * registered; the parameters go unused.
 */
package org.fenlador.ratings.koin

import android.content.Context
import android.content.res.Resources
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResourcesDefinition : Function2<Scope, DefinitionParameters, Resources> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Resources {
        return scope.get<Context>().resources
    }
}
