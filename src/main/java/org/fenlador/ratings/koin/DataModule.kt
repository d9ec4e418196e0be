/*
 * Registers the data-layer repositories and the two background update jobs in a Koin module,
 * handing each construction to a definition object. Each lambda runs lazily, on the first request
 * for its type, so the order of declarations does not set the order of construction. Bindings
 * declared with single give one shared instance per container, while factory bindings build a new
 * instance on every request.
 */
package org.fenlador.ratings.koin

import org.fenlador.ratings.background.CarsUpdateJob
import org.fenlador.ratings.background.RatingsUpdateJob
import org.fenlador.ratings.repositories.AuthorizationRepository
import org.fenlador.ratings.repositories.BrandsRepository
import org.fenlador.ratings.repositories.BuyingGuidesRepository
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.CompareRepository
import org.fenlador.ratings.repositories.FeaturedRepository
import org.fenlador.ratings.repositories.HomeItemsRepository
import org.fenlador.ratings.repositories.LastViewedRepository
import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.repositories.SavedItemsRepository
import org.fenlador.ratings.repositories.VideosRepository
import org.fenlador.ratings.repositories.cars.CarModelDetailsRepository
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.repositories.cars.CarRecallAlertsRepository
import org.fenlador.ratings.repositories.cars.CarRecallsRepository
import org.fenlador.ratings.repositories.cars.CarUsedModelYearRepository
import org.fenlador.ratings.repositories.cars.CarsHomeRepository
import org.fenlador.ratings.repositories.cars.CarsRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Qualifier names for the two update jobs. Because the bindings below are registered under these
 * names, a lookup must pass named() with the same string to resolve RatingsUpdateJob or
 * CarsUpdateJob.
 */
const val RATINGS_UPDATE_JOB = "ratings_update_job"
const val CARS_UPDATE_JOB = "cars_update_job"

internal object DataModule : (Module) -> (Unit) {
    override fun invoke(module: Module) {
        module.apply {
            // Inside each lambda, this is the resolving Scope and it is the DefinitionParameters,
            // which are passed to the definition object unchanged. ProductsRepository is a single,
            // so every consumer gets the same instance, including AutomationDatabaseHelper.
            single<ProductsRepository> { ProductsRepositoryFactory.invoke(this, it) }
            // With factory, each get() builds a new BrandsRepository, so consumers of these
            // factory bindings never receive the same instance from Koin.
            factory<BrandsRepository> { BrandsRepositoryDefinition.invoke(this, it) }
            factory<FeaturedRepository> { FeaturedRepositoryDefinition.invoke(this, it) }
            factory<VideosRepository> { VideosRepositoryDefinition.invoke(this, it) }
            factory<CategoriesRepository> { CategoriesRepositoryDefinition.invoke(this, it) }
            factory<CarUsedModelYearRepository> { CarUsedModelYearRepositoryDefinition.invoke(this, it) }
            factory<CarModelDetailsRepository> { CarModelDetailsRepositoryDefinition.invoke(this, it) }
            factory<CompareRepository> { CompareRepositoryDefinition.invoke(this, it) }

            // CarModelsRepository is a single, unlike the factory car repositories around it, so
            // all consumers share its one instance.
            single<CarModelsRepository> { CarModelsRepositoryDefinition.invoke(this, it) }

            factory<CarRecallAlertsRepository> { CarRecallAlertsRepositoryFactory.invoke(this, it) }
            factory<CarRecallsRepository> { CarRecallsRepositoryDefinition.invoke(this, it) }

            // A factory with a qualifier: each request returns a new RatingsUpdateJob, and the
            // lookup resolves only when it passes named(RATINGS_UPDATE_JOB).
            factory<RatingsUpdateJob>(named(RATINGS_UPDATE_JOB)) {
                RatingsUpdateJobDefinition(this, it)
            }
            factory<CarsUpdateJob>(named(CARS_UPDATE_JOB)) {
                CarsUpdateJobDefinition(this, it)
            }

            // These definitions are called directly instead of through .invoke. For a value of
            // function type, both forms call the same invoke method.
            single<CarsHomeRepository> { CarsHomeRepositoryDefinition(this, it) }
            single<CarsRepository> { CarsRepositoryDefinition(this, it) }

            single<LastViewedRepository> { LastViewedRepositoryDefinition.invoke(this, it) }
            single<SavedItemsRepository> { SavedItemsRepositoryDefinition.invoke(this, it) }

            single<BuyingGuidesRepository> { BuyingGuidesRepositoryDefinition.invoke(this, it) }

            single<HomeItemsRepository> { HomeItemsRepositoryDefinition.invoke(this, it) }
            single<AuthorizationRepository> { AuthorizationRepositoryDefinition.invoke(this, it) }
        }
    }
}
