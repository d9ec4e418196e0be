/*
 * Koin factory that returns a new MenuController with no dependencies and no use of the
 * parameters.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.ui.MenuController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuControllerDefinition : Function2<Scope, DefinitionParameters, MenuController> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : MenuController {
		
		return MenuController()
	}
}
