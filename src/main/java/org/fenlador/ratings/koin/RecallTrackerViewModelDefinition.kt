/*
 * Builds a RecallTrackerViewModel for Koin. It is given the user and car recall repositories, a
 * MenuController, and both AppRouter and FlowRouter from the scope.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.FlowRouter
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.repositories.cars.CarRecallsRepository
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.viewmodels.RecallTrackerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RecallTrackerViewModelDefinition : Function2<Scope, DefinitionParameters, RecallTrackerViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecallTrackerViewModel {
        // AppRouter and FlowRouter are separate types, so each is looked up by its own class. The
        // argument order must keep matching the constructor.
        return RecallTrackerViewModel(
            scope.get(UserRepository::class),
            scope.get(AppRouter::class),
            scope.get(FlowRouter::class),
            scope.get(MenuController::class),
            scope.get(CarRecallsRepository::class)
        )
    }
}
