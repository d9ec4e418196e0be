/*
 * Holds a road test id and sends a router to that road test screen; a null router does nothing.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen

internal class NavigateToRoadTest(private val id : Long) : (AppRouter?) -> Unit {

    override fun invoke(router : AppRouter?) {
        router?.navigateTo(Screen.Cars.RoadTest(id))
    }
}
