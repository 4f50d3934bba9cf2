/*
 * Builds an AuthBarVisibilityInteractor for Koin by resolving its two dependencies from the
 * registry of the module passed to the constructor. The dependencies are the current-screen-tag
 * interactor and the logged interactor. Both lookups run inside invoke rather than at
 * construction, so they must be registered by the time this type is first resolved.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.AuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor

internal class AuthBarVisibilityInteractorDefinition(private val thisModule: ModuleDefinition) :
Function1<ParameterList, IAuthBarVisibilityInteractor> {
    /**
     * Each InstanceRequest passes only the interface class and empty parameters. The two resolves
     * run in the same order as the constructor arguments, screen tag first and logged second.
     */
    override fun invoke(it: ParameterList): IAuthBarVisibilityInteractor = AuthBarVisibilityInteractor(
        thisModule.koinContext.instanceRegistry.resolve<ICurrentScreenTagInteractor>(
            InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())),
        thisModule.koinContext.instanceRegistry.resolve<ILoggedInteractor>(
            InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition()))
    )
}
