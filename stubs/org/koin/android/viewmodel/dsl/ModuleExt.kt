// Stand-in for Koin 2.0's org.koin.android.viewmodel.dsl.viewModel (no Koin 2.0 is served): hands
// on to the served Koin 2.2.3 org.koin.androidx.viewmodel.dsl.viewModel.
package org.koin.android.viewmodel.dsl

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.dsl.viewModel as koinViewModel

inline fun <reified T : ViewModel> Module.viewModel(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
): BeanDefinition<T> = koinViewModel(qualifier, override, definition)
