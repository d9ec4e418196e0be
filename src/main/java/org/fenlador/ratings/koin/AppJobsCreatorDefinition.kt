package org.fenlador.ratings.koin

import org.fenlador.ratings.background.AppJobsCreator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The creator resolves each job from Koin by its tag when android-job asks for it.
 */
internal object AppJobsCreatorDefinition : Function2<Scope, DefinitionParameters, AppJobsCreator> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : AppJobsCreator {
		
		return AppJobsCreator()
	}
}
