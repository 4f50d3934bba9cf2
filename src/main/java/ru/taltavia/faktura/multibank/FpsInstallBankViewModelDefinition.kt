/*
 * Builds the FPS install-bank view model from a phone-number interactor and an account-list
 * interactor. Both are resolved by type from the Koin registry of the module passed in.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.IFpsInstallBankFragmentViewModel

internal class FpsInstallBankViewModelDefinition(private val module: ModuleDefinition) : Function1<ParameterList, IFpsInstallBankFragmentViewModel> {
    override fun invoke(it: ParameterList): IFpsInstallBankFragmentViewModel {
        // Both lookups are repeated on every call, phone number first. Because the ParameterList
        // is ignored, parameters supplied by a caller cannot change which instances are injected.
        return FpsInstallBankFragmentViewModel(module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsPhoneNumberInteractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsAccountListInteractor::class, null, emptyParameterDefinition())))
    }
}
