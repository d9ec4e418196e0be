// Stand-in for Koin 2.0's org.koin.android.viewmodel.ext.android (viewModel, getViewModel,
// sharedViewModel, getSharedViewModel; no Koin 2.0 is served): hands on to the served Koin 2.2.3
// org.koin.androidx.viewmodel.ext.android. `from` names the owner of the shared view model.
package org.koin.android.viewmodel.ext.android

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel as koinGetSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinGetViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel as koinSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

@PublishedApi
internal fun ownerOf(from: () -> ViewModelStoreOwner): () -> ViewModelOwner = {
    val owner = from()
    ViewModelOwner.from(owner, owner as? SavedStateRegistryOwner)
}

/**
 * Koin 2.0 declares viewModel and getViewModel on LifecycleOwner, but here they exist only for
 * ComponentActivity and Fragment receivers.
 */
inline fun <reified T : ViewModel> ComponentActivity.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = koinViewModel(qualifier = qualifier, parameters = parameters)

inline fun <reified T : ViewModel> Fragment.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = koinViewModel(qualifier = qualifier, parameters = parameters)

inline fun <reified T : ViewModel> ComponentActivity.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = koinGetViewModel(qualifier = qualifier, parameters = parameters)

fun <T : ViewModel> ComponentActivity.getViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): T = koinGetViewModel(qualifier = qualifier, clazz = clazz, parameters = parameters)

inline fun <reified T : ViewModel> Fragment.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = koinGetViewModel(qualifier = qualifier, parameters = parameters)

inline fun <reified T : ViewModel> Fragment.sharedViewModel(
    qualifier: Qualifier? = null,
    noinline from: () -> ViewModelStoreOwner = { requireActivity() },
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = koinSharedViewModel(qualifier = qualifier, owner = ownerOf(from), parameters = parameters)

inline fun <reified T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier? = null,
    noinline from: () -> ViewModelStoreOwner = { requireActivity() },
    noinline parameters: ParametersDefinition? = null
): T = koinGetSharedViewModel(qualifier = qualifier, owner = ownerOf(from), parameters = parameters)
