/*
 * Builds a SubFranchisesViewModel for Koin, needing only the CategoriesRepository from the scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.viewmodels.SubFranchisesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubFranchisesViewModelDefinition : Function2<Scope, DefinitionParameters, SubFranchisesViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubFranchisesViewModel {
        // If the scope has no CategoriesRepository binding, Koin's get throws and no view model is
        // created.
        return SubFranchisesViewModel(
            scope.get(CategoriesRepository::class)
        )
    }
}
