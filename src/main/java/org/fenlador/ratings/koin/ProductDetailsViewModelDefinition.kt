/*
 * Builds a ProductDetailsViewModel for Koin. It pulls the API client, products repository,
 * DatabaseRealm, helpers, analytics and Android Resources from the scope.
 */
package org.fenlador.ratings.koin

import android.content.res.Resources
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.viewmodels.ProductDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, ProductDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductDetailsViewModel {
        // The seven lookups are passed by position, so any change to the constructor's parameter
        // list must be mirrored here. Resources must also be bound in the scope for this call to
        // resolve.
        return ProductDetailsViewModel(
            scope.get(RatingsApi::class),
            scope.get(ProductsRepository::class),
            scope.get(DatabaseRealm::class),
            scope.get(AskCRHelper::class),
            scope.get(FirebaseHelper::class),
            scope.get(Analytics::class),
            scope.get(Resources::class)
        )
    }
}
