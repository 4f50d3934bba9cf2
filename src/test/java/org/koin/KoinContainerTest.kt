package org.koin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.module
import org.koin.error.BeanOverrideException
import org.koin.error.NoBeanDefFoundException
import org.koin.java.standalone.KoinJavaComponent
import org.koin.java.standalone.KoinJavaStarter

/** The Koin stand-in that the app's module (ModuleKt) and its lookups run on. */
class KoinContainerTest {

    interface Store
    class Memory : Store
    class User(val store: Store)

    private fun named(name: String, type: kotlin.reflect.KClass<*>): Any =
        KoinContext.current.instanceRegistry.resolve(InstanceRequest(name, type, null, emptyParameterDefinition()))

    @Test
    fun singlesAreMadeOnceAndFoundByTypeAndName() {
        KoinJavaStarter.startKoin(listOf(module {
            single<Store>(name = "main") { Memory() }
            single<Store>(name = "other") { Memory() }
            single { User(get("main")) }
        }))
        val user = KoinJavaComponent.get(User::class.java)
        assertSame(user, KoinJavaComponent.get(User::class.java))
        assertSame(user.store, named("main", Store::class))
        assertNotSame(user.store, named("other", Store::class))
    }

    @Test
    fun aMissingDefinitionNamesTheType() {
        KoinJavaStarter.startKoin(listOf(module { single<Store> { Memory() } }))
        try {
            KoinJavaComponent.get(User::class.java)
            fail()
        } catch (e: NoBeanDefFoundException) {
            assertTrue(e.message!!.contains(User::class.java.name))
        }
    }

    @Test
    fun aSecondDefinitionOfOneTypeIsRefusedUnlessItOverrides() {
        try {
            KoinJavaStarter.startKoin(listOf(module {
                single<Store> { Memory() }
                single<Store> { Memory() }
            }))
            fail()
        } catch (e: BeanOverrideException) {
        }
        val second = Memory()
        KoinJavaStarter.startKoin(listOf(module {
            single<Store> { Memory() }
            single<Store>(override = true) { second }
        }))
        assertEquals(second, KoinJavaComponent.get(Store::class.java))
    }
}
