/*
 * Creates a NotificationsViewModel for Koin from a NotificationsInteractor resolved through the
 * owning module's instance registry on each invoke.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsViewModel

internal class NotificationsViewModelDefinition(private val thisModule: ModuleDefinition) :
Function1<ParameterList, NotificationsViewModel> {
    /**
     * The free-doc-types definition resolves the same concrete type. Both view models receive
     * whatever instance the registry returns for NotificationsInteractor.
     */
    override fun invoke(it: ParameterList): NotificationsViewModel = NotificationsViewModel(
        thisModule.koinContext.instanceRegistry.resolve<NotificationsInteractor>(
            InstanceRequest("", NotificationsInteractor::class, null, emptyParameterDefinition()))
    )
}
