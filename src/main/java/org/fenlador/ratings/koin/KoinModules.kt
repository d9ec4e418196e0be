package org.fenlador.ratings.koin

import org.fenlador.ratings.viewmodels.AddRecallViewModel
import org.fenlador.ratings.viewmodels.AppStartupViewModel
import org.fenlador.ratings.viewmodels.AtoZViewModel
import org.fenlador.ratings.viewmodels.BrandsViewModel
import org.fenlador.ratings.viewmodels.BrightCoveViewModel
import org.fenlador.ratings.viewmodels.BuyingGuideWebViewModel
import org.fenlador.ratings.viewmodels.CarModelDetailsViewModel
import org.fenlador.ratings.viewmodels.CarRecallAlertsViewModel
import org.fenlador.ratings.viewmodels.CarUsedModelYearDetailsViewModel
import org.fenlador.ratings.viewmodels.CarsHomeViewModel
import org.fenlador.ratings.viewmodels.CarsModelsViewModel
import org.fenlador.ratings.viewmodels.CarsViewModel
import org.fenlador.ratings.viewmodels.CategoriesViewModel
import org.fenlador.ratings.viewmodels.HomeViewModel
import org.fenlador.ratings.viewmodels.LastViewedItemsViewModel
import org.fenlador.ratings.viewmodels.LeftMenuViewModel
import org.fenlador.ratings.viewmodels.MainFlowNavigationViewModel
import org.fenlador.ratings.viewmodels.ProductDetailsViewModel
import org.fenlador.ratings.viewmodels.ProductsHomeViewModel
import org.fenlador.ratings.viewmodels.ProductsViewModel
import org.fenlador.ratings.viewmodels.RecallTrackerViewModel
import org.fenlador.ratings.viewmodels.SearchViewModel
import org.fenlador.ratings.viewmodels.SignInViewModel
import org.fenlador.ratings.viewmodels.SubFranchisesViewModel
import org.fenlador.ratings.viewmodels.SuperCategoriesViewModel
import org.fenlador.ratings.viewmodels.TrimDetailsViewModel
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Declares view models only. Each constructor's two arguments are resolved by type with get(), so
 * every such type must be declared in a module loaded together with this one; otherwise resolution
 * fails when that view model is first requested, not at startup.
 */
val viewModelsModule = module {
    // viewModel ties each instance to the requesting owner's ViewModelStore, so it survives
    // configuration changes rather than being built per call. Declaration order here has no
    // effect. get() without a qualifier resolves by inferred parameter type.
    viewModel { AtoZViewModel(get(), get()) }
    viewModel { BrandsViewModel(get(), get()) }
    viewModel { BrightCoveViewModel(get(), get()) }
    viewModel { BuyingGuideWebViewModel(get(), get()) }
    viewModel { CarModelDetailsViewModel(get(), get()) }
    viewModel { CarsHomeViewModel(get(), get()) }
    viewModel { CarsModelsViewModel(get(), get()) }
    viewModel { CarsViewModel(get(), get()) }
    viewModel { CarUsedModelYearDetailsViewModel(get(), get()) }
    viewModel { CategoriesViewModel(get(), get()) }
    viewModel { LastViewedItemsViewModel(get(), get()) }
    viewModel { ProductDetailsViewModel(get(), get()) }
    viewModel { ProductsViewModel(get(), get()) }
    viewModel { SearchViewModel(get(), get()) }
    viewModel { SubFranchisesViewModel(get(), get()) }
    viewModel { SuperCategoriesViewModel(get(), get()) }
    viewModel { TrimDetailsViewModel(get(), get()) }
    viewModel { CarRecallAlertsViewModel(get(), get()) }
    viewModel { RecallTrackerViewModel(get(), get()) }
    viewModel { AddRecallViewModel(get(), get()) }
    viewModel { HomeViewModel(get(), get()) }
    viewModel { ProductsHomeViewModel(get(), get()) }
    viewModel { LeftMenuViewModel(get(), get()) }
    viewModel { MainFlowNavigationViewModel(get(), get()) }
    viewModel { AppStartupViewModel(get(), get()) }
    viewModel { SignInViewModel(get(), get()) }
}
