// Stand-in for Koin 1.0's BeanDefinition (one declared definition), written from the app's callers.
package org.koin.core.instance

import kotlin.reflect.KClass
import org.koin.dsl.context.Definition

/** [kind] SINGLE is made once per container; FACTORY (view models) is made on each request. */
class BeanDefinition<T>(
    val name: String,
    val clazz: KClass<*>,
    val kind: Kind,
    val definition: Definition<T>
) {
    enum class Kind { SINGLE, FACTORY }

    override fun toString() = if (name.isEmpty()) "'${clazz.java.name}'" else "'${clazz.java.name}' named '$name'"
}
