/*
 * Koin definition that builds a JobManager from the Context registered in the scope.
 */
package org.fenlador.ratings.koin

import android.content.Context
import com.evernote.android.job.JobManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object JobManagerDefinition : Function2<Scope, DefinitionParameters, JobManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): JobManager {
        // The scope must bind a Context, or this lookup throws before JobManager.create runs.
        return JobManager.create(scope.get<Context>())
    }
}
