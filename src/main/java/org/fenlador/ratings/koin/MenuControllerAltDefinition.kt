/*
 * Koin definition that returns a fresh MenuController on each invoke, taking nothing from the
 * scope or the parameters.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.ui.MenuController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuControllerAltDefinition : Function2<Scope, DefinitionParameters, MenuController> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MenuController {
        return MenuController()
    }
}
