/*
 * Supplies Koin with a NavigationBarVisibilityInterator built from two interactors resolved out of
 * the module's registry. These are the current-screen-tag interactor and the logged interactor.
 * Its wiring mirrors the auth bar definition, with the same two dependencies passed in the same
 * order.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.NavigationBarVisibilityInterator

internal class NavigationBarVisibilityInteratorDefinition(private val thisModule: ModuleDefinition) :
Function1<ParameterList, INavigationBarVisibilityInterator> {
    /**
     * The lookups happen inside invoke, not when the definition object is built. The definition
     * can therefore be created before its dependencies, but both must be resolvable once this
     * runs.
     */
    override fun invoke(it: ParameterList): INavigationBarVisibilityInterator = NavigationBarVisibilityInterator(
        thisModule.koinContext.instanceRegistry.resolve<ICurrentScreenTagInteractor>(
            InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())),
        thisModule.koinContext.instanceRegistry.resolve<ILoggedInteractor>(
            InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition()))
    )
}
