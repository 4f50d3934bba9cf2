/*
 * Builds a ChargeSubscriptionViewModel by looking up its single dependency, an INotesInteractor,
 * by type in the Koin instance registry of the module handed to the constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.ChargeSubscriptionViewModel
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel

internal class ChargeSubscriptionViewModelDefinition(private val module: ModuleDefinition) : Function1<ParameterList, IChargeSubscriptionViewModel> {
    override fun invoke(it: ParameterList): IChargeSubscriptionViewModel {
        // The ParameterList is not read, and the lookup runs on each call rather than at
        // construction, so the notes interactor only has to be registered before the view model is
        // first requested.
        return ChargeSubscriptionViewModel(module.koinContext.instanceRegistry.resolve(InstanceRequest("", INotesInteractor::class, null, emptyParameterDefinition())))
    }
}
