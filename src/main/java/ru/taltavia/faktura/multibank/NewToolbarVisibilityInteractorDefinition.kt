/*
 * Builds a NewToolbarVisibilityInteractor for Koin, handing it only the current-screen-tag
 * interactor resolved from the owning module's registry.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.NewToolbarVisibilityInteractor

internal class NewToolbarVisibilityInteractorDefinition(private val thisModule: ModuleDefinition) :
Function1<ParameterList, INewToolbarVisibilityInteractor> {
    /**
     * Unlike the navigation bar and auth bar definitions, this one resolves no logged interactor.
     * The screen-tag interactor is its only constructor input.
     */
    override fun invoke(it: ParameterList): INewToolbarVisibilityInteractor = NewToolbarVisibilityInteractor(
        thisModule.koinContext.instanceRegistry.resolve<ICurrentScreenTagInteractor>(
            InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition()))
    )
}
