// Stand-in for Koin 1.0's Android injection (org.koin.android.ext.android.inject), written from the app's callers.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

/** Resolves T from the started container on first use. */
inline fun <reified T : Any> ComponentCallbacks.inject(): Lazy<T> = lazy {
    // Asks by type alone; Koin's inject also takes a name and parameters.
    KoinContext.current.instanceRegistry.resolve<T>(InstanceRequest("", T::class, null, emptyParameterDefinition()))
}
