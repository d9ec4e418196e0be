package org.fenlador.ratings.koin

import android.content.Context
import com.evernote.android.job.JobManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The android-job JobManager of the bound Context.
 */
internal object JobManagerDefinition : Function2<Scope, DefinitionParameters, JobManager> {
	override fun invoke(scope: Scope, itParams: DefinitionParameters) : JobManager {
		
		return JobManager.create(scope.get(Context::class, null, null))
	}
}
