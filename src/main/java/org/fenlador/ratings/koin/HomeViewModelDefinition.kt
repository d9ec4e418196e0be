/*
 * Assembles a HomeViewModel for Koin from eight dependencies taken from the scope, passed in the
 * constructor's order.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.repositories.HomeItemsRepository
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.utils.FloatingSignInVisibilityHelper
import org.fenlador.ratings.viewmodels.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomeViewModelDefinition : Function2<Scope, DefinitionParameters, HomeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeViewModel {
        // Each get runs left to right before the constructor is called. A missing binding for any
        // of the eight types aborts creation with Koin's lookup exception, and no HomeViewModel is
        // made. The argument order must stay in step with the constructor's parameter list.
        return HomeViewModel(
            scope.get(AppRouter::class),
            scope.get(MenuController::class),
            scope.get(HomeItemsRepository::class),
            scope.get(UserRepository::class),
            scope.get(FloatingSignInVisibilityHelper::class),
            scope.get(Analytics::class),
            scope.get(AppJobManager::class),
            scope.get(FirebaseHelper::class)
        )
    }
}
