// Stand-in for Koin 1.0's ModuleDefinition (org.koin.dsl.context), written from the app's callers.
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.instance.BeanDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition

typealias Definition<T> = ParameterList.() -> T

/** Collects a module's definitions; the starter hands them to [koinContext]'s registry. */
class ModuleDefinition(val koinContext: KoinContext) {

    @PublishedApi
    internal val definitions = mutableListOf<Pair<BeanDefinition<*>, Boolean>>()

    @PublishedApi
    internal fun declare(definition: BeanDefinition<*>, override: Boolean) {
        definitions += definition to override
    }

    /** One instance, made on first request, bound to T (and [name]). */
    inline fun <reified T : Any> single(name: String = "", override: Boolean = false, noinline definition: Definition<T>) =
        declare(BeanDefinition(name, T::class, BeanDefinition.Kind.SINGLE, definition), override)

    /**
     * Always resolves with empty parameters and no module path; Koin's get also accepts a
     * parameters argument.
     */
    inline fun <reified T : Any> get(name: String = ""): T =
        koinContext.instanceRegistry.resolve(InstanceRequest(name, T::class, null, emptyParameterDefinition()))
}
