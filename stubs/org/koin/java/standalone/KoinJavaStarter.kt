// Stand-in for Koin 1.0's Java starter (org.koin.java.standalone.KoinJavaStarter), written from the app's callers.
package org.koin.java.standalone

import org.koin.core.KoinContext
import org.koin.dsl.module.Module

object KoinJavaStarter {
    /** Starts a new, empty container and loads the modules' definitions into it. */
    @JvmStatic
    fun startKoin(list: List<Module>) {
        // Takes no property or logger options, and each call replaces the current context.
        val context = KoinContext()
        KoinContext.current = context
        for (module in list) {
            for ((definition, override) in module().definitions) {
                context.instanceRegistry.declare(definition, override)
            }
        }
    }
}
