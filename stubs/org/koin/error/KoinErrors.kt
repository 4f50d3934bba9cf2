// Stand-in for Koin 1.0's errors (org.koin.error): what a failed declaration or lookup throws.
package org.koin.error

/** No definition is bound to the requested type (and name). */
class NoBeanDefFoundException(message: String) : Exception(message)

/** A type (and name) is declared twice without override. */
class BeanOverrideException(message: String) : Exception(message)

/** A lookup that finds several definitions, or runs into itself while being built. */
class DependencyResolutionException(message: String) : Exception(message)
