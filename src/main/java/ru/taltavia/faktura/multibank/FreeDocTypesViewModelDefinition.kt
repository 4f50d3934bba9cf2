/*
 * Creates the free-doc-types view model for Koin, typed as IFreeDocTypeViewModel. It pulls a
 * NotificationsInteractor out of the owning module's instance registry each time invoke runs.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.IFreeDocTypeViewModel
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor

internal class FreeDocTypesViewModelDefinition(private val thisModule: ModuleDefinition) :
Function1<ParameterList, IFreeDocTypeViewModel> {
    /**
     * The interactor is looked up by its concrete class rather than an interface. This matches the
     * return type of NotificationsInteractorDefinition.
     */
    override fun invoke(it: ParameterList): IFreeDocTypeViewModel = FreeDocTypesViewModel(
        thisModule.koinContext.instanceRegistry.resolve<NotificationsInteractor>(
            InstanceRequest("", NotificationsInteractor::class, null, emptyParameterDefinition()))
    )
}
