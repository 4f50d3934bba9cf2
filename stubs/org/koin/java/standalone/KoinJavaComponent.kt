// Stand-in for Koin 1.0's Java lookup (org.koin.java.standalone.KoinJavaComponent), written from the app's callers.
package org.koin.java.standalone

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

/**
 * Takes only the class; Koin's get also accepts a name and parameters.
 */
object KoinJavaComponent {
    /** Resolves [clazz] from the started container. */
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T =
        KoinContext.current.instanceRegistry.resolve(InstanceRequest("", clazz.kotlin, null, emptyParameterDefinition()))
}
