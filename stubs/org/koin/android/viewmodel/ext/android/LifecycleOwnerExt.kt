// Stand-in for Koin 1.0's owner-scoped view models (org.koin.android.viewmodel.ext.android.viewModel), written from the app's callers.
package org.koin.android.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

/** On first use, takes T from the owner's ViewModelStore, made by its Koin definition when the store has none. */
inline fun <reified T : ViewModel> LifecycleOwner.viewModel(): Lazy<T> = lazy { ownerViewModel(this, T::class) }

@PublishedApi
internal fun <T : ViewModel> ownerViewModel(owner: LifecycleOwner, clazz: KClass<T>): T {
    val storeOwner = owner as? ViewModelStoreOwner
        ?: throw IllegalStateException("$owner has no ViewModelStore to keep ${clazz.java.name} in")
    val factory = object : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V =
            KoinContext.current.instanceRegistry.resolve(InstanceRequest("", modelClass.kotlin, null, emptyParameterDefinition()))
    }
    // Asks by type alone, under the store's default key; Koin's viewModel also takes a key, a name
    // and parameters.
    return ViewModelProvider(storeOwner, factory).get(clazz.java)
}
