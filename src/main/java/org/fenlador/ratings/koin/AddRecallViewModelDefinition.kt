/*
 * Builds an AddRecallViewModel for Koin by resolving its four dependencies from the scope it is
 * given.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.navigation.FlowRouter
import org.fenlador.ratings.repositories.cars.CarsRepository
import org.fenlador.ratings.retrofit.ErrorToStringMapper
import org.fenlador.ratings.utils.SchedulersProvider
import org.fenlador.ratings.viewmodels.AddRecallViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddRecallViewModelDefinition : Function2<Scope, DefinitionParameters, AddRecallViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddRecallViewModel {
        // Arguments are matched by position, so this order must follow the constructor's. Koin's
        // get throws if any of these types has no definition in the scope.
        return AddRecallViewModel(scope.get(FlowRouter::class), scope.get(CarsRepository::class), scope.get(ErrorToStringMapper::class), scope.get(SchedulersProvider::class))
    }
}
