/*
 * Binds car detail rows for a used model year, starting from an empty mutable list. Each row gets
 * the injected router before its bindValues call, and a position with no item binds nothing.
 */
package org.fenlador.ratings.adapters.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.navigation.AppRouter
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Details adapter for a used car model year
 */
class CarUsedModelYearDetailsAdapter : CarDetailsAdapter(mutableListOf()), KoinComponent {
    private val appRouter: AppRouter by inject()

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        getItemAtPosition(position)?.withRouter(appRouter)?.bindValues(holder)
    }
}
