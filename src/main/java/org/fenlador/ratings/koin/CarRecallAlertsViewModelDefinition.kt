/*
 * Creates a CarRecallAlertsViewModel from dependencies resolved through Koin. These include a
 * NavigatorHolder picked by name and an Android Context.
 */
package org.fenlador.ratings.koin

import android.content.Context
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.repositories.cars.CarRecallAlertsRepository
import org.fenlador.ratings.viewmodels.CarRecallAlertsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import ru.terrakok.cicerone.NavigatorHolder

/**
 * As a Function2 over Scope and DefinitionParameters, the object has the same type as a Koin
 * receiver lambda, so it can be registered in a lambda's place.
 */
object CarRecallAlertsViewModelDefinition : Function2<Scope, DefinitionParameters, CarRecallAlertsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CarRecallAlertsViewModel {
        return CarRecallAlertsViewModel(
            scope.get(CarRecallAlertsRepository::class),
            scope.get(AppRouter::class),
            scope.get(NavigatorHolder::class, StringQualifier("app_navigator")),
            scope.get(Context::class)
        )
    }
}
