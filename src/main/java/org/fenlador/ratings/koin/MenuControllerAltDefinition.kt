package org.fenlador.ratings.koin

import org.fenlador.ratings.ui.MenuController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A second MenuController definition; registered with override, it takes the place of the first.
 */
internal object MenuControllerAltDefinition : Function2<Scope, DefinitionParameters, MenuController> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : MenuController {
		
		return MenuController()
	}
}
