/*
 * Koin definition function that builds an AppJobManager from three dependencies looked up in the
 * given scope, ignoring the parameters.
 */
package org.fenlador.ratings.koin

import com.evernote.android.job.JobManager
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.background.AppJobsCreator
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppJobManagerDefinition : Function2<Scope, DefinitionParameters, AppJobManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppJobManager {
        // Each scope.get resolves by type and throws if no loaded module defines that type.
        return AppJobManager(scope.get<DatabaseRealm>(), scope.get<JobManager>(), scope.get<AppJobsCreator>())
    }
}
