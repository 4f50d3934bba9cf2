// Stand-in for Koin 1.0's view model DSL (org.koin.androidx.viewmodel.ext.koin.viewModel), written from the app's callers.
package org.koin.androidx.viewmodel.ext.koin

import androidx.lifecycle.ViewModel
import org.koin.core.instance.BeanDefinition
import org.koin.dsl.context.Definition
import org.koin.dsl.context.ModuleDefinition

/**
 * A view model is made anew on each request; an owner keeps its own through its ViewModelStore
 * (see org.koin.android.viewmodel.ext.android.viewModel).
 */
inline fun <reified T : ViewModel> ModuleDefinition.viewModel(name: String = "", override: Boolean = false, noinline definition: Definition<T>) =
    declare(BeanDefinition(name, T::class, BeanDefinition.Kind.FACTORY, definition), override)
