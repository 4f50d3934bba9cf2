// Stand-in for Koin 1.0's KoinContext (the running container), written from the app's callers.
package org.koin.core

import org.koin.core.instance.InstanceRegistry

class KoinContext {
    val instanceRegistry = InstanceRegistry()

    companion object {
        /** The context of the last start; each start begins with an empty one. */
        @Volatile
        var current = KoinContext()
            internal set
    }
}
