package org.fenlador.ratings.fragments.cars.recall

import org.fenlador.ratings.fragments.core.DrawerFlowFragment
import org.fenlador.ratings.navigation.Screen
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The recall tracker flow: the tracker list inside the drawer layout.
 */
class RecallTrackerDrawerFlowFragment : DrawerFlowFragment() {

    override fun getLaunchScreen(): SupportAppScreen = Screen.Ratings.RecallTracker()
}
