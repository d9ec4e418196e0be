package org.fenlador.ratings.koin

import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.analytics.FirebaseAnalytics
import org.fenlador.ratings.analytics.OmnitureAnalytics
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The modules the Application loads, built from the registration blocks of this package.
 */
val dbModules = module(moduleDeclaration = DbModulesBlock)

val networkModule = module { NetworkModule(this) }

val dataModule = module { DataModule(this) }

val navigationModule = module(moduleDeclaration = NavigationModuleBlock)

val analyticsModule = module {
    single { OmnitureAnalytics(get(), get()) }
    single { FirebaseAnalytics(get(), get()) }
    // All four constructor arguments are resolved by type, so each needs a definition in some
    // loaded module.
    single { Analytics(get(), get(), get(), get()) }
}

/**
 * Declares view models only, each through its definition object. Every constructor argument is
 * resolved by type with get(), so every such type must be declared in a module loaded together
 * with this one; otherwise resolution fails when that view model is first requested, not at
 * startup.
 */
val viewModelsModule = module {
    // viewModel ties each instance to the requesting owner's ViewModelStore, so it survives
    // configuration changes rather than being built per call. Declaration order here has no
    // effect.
    viewModel { AtoZViewModelFactory.invoke(this, it) }
    viewModel { BrandsViewModelDefinition.invoke(this, it) }
    viewModel { BrightCoveViewModelFactory.invoke(this, it) }
    viewModel { BuyingGuideWebViewModelFactory.invoke(this, it) }
    viewModel { CarModelDetailsViewModelFactory.invoke(this, it) }
    viewModel { CarsHomeViewModelFactory.invoke(this, it) }
    viewModel { CarsModelsViewModelFactory.invoke(this, it) }
    viewModel { CarsViewModelFactory.invoke(this, it) }
    viewModel { CarUsedModelYearDetailsViewModelFactory.invoke(this, it) }
    viewModel { CategoriesViewModelFactory.invoke(this, it) }
    viewModel { LastViewedItemsViewModelFactory.invoke(this, it) }
    viewModel { ProductDetailsViewModelDefinition.invoke(this, it) }
    viewModel { ProductsViewModelDefinition.invoke(this, it) }
    viewModel { SearchViewModelDefinition.invoke(this, it) }
    viewModel { SubFranchisesViewModelDefinition.invoke(this, it) }
    viewModel { SuperCategoriesViewModelDefinition.invoke(this, it) }
    viewModel { TrimDetailsViewModelDefinition.invoke(this, it) }
    viewModel { CarRecallAlertsViewModelDefinition.invoke(this, it) }
    viewModel { RecallTrackerViewModelDefinition.invoke(this, it) }
    viewModel { AddRecallViewModelDefinition.invoke(this, it) }
    viewModel { HomeViewModelDefinition.invoke(this, it) }
    viewModel { ProductsHomeViewModelDefinition.invoke(this, it) }
    viewModel { LeftMenuViewModelFactory.invoke(this, it) }
    viewModel { MainFlowNavigationViewModelFactory.invoke(this, it) }
    viewModel { AppStartupViewModelFactory.invoke(this, it) }
    viewModel { SignInViewModelFactory.invoke(this, it) }
}
