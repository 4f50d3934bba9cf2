// Stand-in for Koin 1.0's definition parameters (org.koin.core.parameter), written from the app's callers.
package org.koin.core.parameter

/** The values given to a definition when it is run. */
class ParameterList(vararg val values: Any?)

typealias ParameterDefinition = () -> ParameterList

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
