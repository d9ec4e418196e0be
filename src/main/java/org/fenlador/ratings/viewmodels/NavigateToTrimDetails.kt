/*
 * Holds a car id and sends a router to the trim details screen for it; a null router does nothing.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen

internal class NavigateToTrimDetails(private val carId : Long) : (AppRouter?) -> Unit {

    override fun invoke(router : AppRouter?) {
        router?.navigateTo(Screen.Cars.TrimDetails(carId))
    }
}
