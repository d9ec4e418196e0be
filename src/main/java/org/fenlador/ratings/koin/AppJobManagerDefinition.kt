package org.fenlador.ratings.koin

import com.evernote.android.job.JobManager
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.background.AppJobsCreator
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DatabaseRealm, JobManager and AppJobsCreator are resolved by type, in constructor order.
 */
internal object AppJobManagerDefinition : Function2<Scope, DefinitionParameters, AppJobManager> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : AppJobManager {
		
		return AppJobManager(
			scope.get(DatabaseRealm::class, null, null),
			scope.get(JobManager::class, null, null),
			scope.get(AppJobsCreator::class, null, null)
		)
	}
}
