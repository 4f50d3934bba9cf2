/*
 * Builds the intra settings view model from three interactors, each resolved by type from the
 * given module's Koin registry. In constructor order they are IIntraDefaultAccountInteractor,
 * IAccountListInteractor and IIntraAccountListInteractor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IIntraSettingsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IntraSettingsViewModel

internal class IntraSettingsViewModelDefinition(private val module: ModuleDefinition) : Function1<ParameterList, IIntraSettingsViewModel> {
    override fun invoke(it: ParameterList): IIntraSettingsViewModel {
        // Resolution is repeated on every call, and the ParameterList is ignored. The general
        // IAccountListInteractor sits between the two intra-specific interactors, matching the
        // constructor's positional parameters, so keep that order when editing.
        return IntraSettingsViewModel(module.koinContext.instanceRegistry.resolve(InstanceRequest("", IIntraDefaultAccountInteractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IAccountListInteractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IIntraAccountListInteractor::class, null, emptyParameterDefinition())))
    }
}
