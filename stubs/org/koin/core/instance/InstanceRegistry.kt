// Stand-in for Koin 1.0's InstanceRegistry (definitions and the singles made from them), written from the app's callers.
package org.koin.core.instance

import org.koin.error.BeanOverrideException
import org.koin.error.DependencyResolutionException
import org.koin.error.NoBeanDefFoundException

class InstanceRegistry {
    private val definitions = mutableListOf<BeanDefinition<*>>()
    private val singles = HashMap<BeanDefinition<*>, Any>()
    private val resolving = mutableListOf<BeanDefinition<*>>()

    /** A second definition for the same type and name is refused unless [override] is set. */
    @Synchronized
    internal fun declare(definition: BeanDefinition<*>, override: Boolean) {
        val existing = definitions.firstOrNull { it.clazz == definition.clazz && it.name == definition.name }
        if (existing != null) {
            if (!override) throw BeanOverrideException("A definition for $definition already exists; declare it with override = true to replace it")
            definitions.remove(existing)
            singles.remove(existing)
        }
        definitions += definition
    }

    /**
     * Finds the definition by exact type (and name), then returns its single or runs it anew.
     * All definitions here sit at the root path, so [InstanceRequest.module] narrows nothing.
     */
    @Synchronized
    fun <T> resolve(request: InstanceRequest): T {
        // Only the declared type matches here; Koin also finds a definition through the extra
        // types bound to it with bind.
        val found = definitions.filter {
            it.clazz == request.clazz && (request.name.isEmpty() || it.name == request.name)
        }
        val definition = when (found.size) {
            0 -> throw NoBeanDefFoundException("No definition found for '${request.clazz.java.name}'" +
                (if (request.name.isEmpty()) "" else " named '${request.name}'") + ". Check your module definitions.")
            1 -> found[0]
            else -> throw DependencyResolutionException("Several definitions found for '${request.clazz.java.name}': $found")
        }
        singles[definition]?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
        if (definition in resolving) {
            throw DependencyResolutionException("Cyclic call while resolving ${(resolving + definition).joinToString(" -> ")}")
        }
        resolving += definition
        val instance = try {
            definition.definition(request.parameters()) ?: throw DependencyResolutionException("Definition $definition gave null")
        } finally {
            resolving.removeAt(resolving.lastIndex)
        }
        if (definition.kind == BeanDefinition.Kind.SINGLE) singles[definition] = instance
        @Suppress("UNCHECKED_CAST")
        return instance as T
    }
}
