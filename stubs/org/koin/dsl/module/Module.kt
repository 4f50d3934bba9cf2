// Stand-in for Koin 1.0's module DSL entry (org.koin.dsl.module.module), written from the app's callers.
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

/** A module is declared once and run when Koin starts, against the context being started. */
typealias Module = () -> ModuleDefinition

/**
 * Unlike Koin's module, takes no path or createOnStart flag.
 */
fun module(definition: ModuleDefinition.() -> Unit): Module =
    { ModuleDefinition(KoinContext.current).apply(definition) }
