/*
 * Builds an AutomationDatabaseHelper for Koin from ProductsRepository and CarsRepository, both
 * looked up in the scope when the definition runs. DataModule registers both as singles, so the
 * helper shares those instances with every other consumer.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.helpers.AutomationDatabaseHelper
import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.repositories.cars.CarsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AutomationDatabaseHelperDefinition : (Scope, DefinitionParameters) -> AutomationDatabaseHelper {
    override fun invoke(scope: Scope, holder: DefinitionParameters): AutomationDatabaseHelper {

        return AutomationDatabaseHelper(
            scope.get<ProductsRepository>(),
            scope.get<CarsRepository>()
        )
    }
}
