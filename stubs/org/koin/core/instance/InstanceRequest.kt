// Stand-in for Koin 1.0's InstanceRequest (org.koin.core.instance), written from the app's callers.
package org.koin.core.instance

import kotlin.reflect.KClass
import org.koin.core.parameter.ParameterDefinition

/** Asks for the definition bound to [clazz] (and [name], when not empty); [module] is a module path, null for any. */
data class InstanceRequest(
    val name: String = "",
    val clazz: KClass<*>,
    val module: String? = null,
    val parameters: ParameterDefinition
)
