/*
 * Builds the FPS settings view model from five interactors, each resolved by type from the given
 * module's Koin registry. They cover the phone number, the default account, the account list, the
 * IMe2MeMemberIdIntractor and the settings account list.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.FpsSettingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel

/**
 * Keeps only the module, so all resolution is deferred to invoke and the registry can still be
 * filled after this object exists.
 */
internal class FpsSettingsViewModelDefinition(private val module: ModuleDefinition) : Function1<ParameterList, IFpsSettingsFragmentViewModel> {
    override fun invoke(it: ParameterList): IFpsSettingsFragmentViewModel {
        // The five lookups differ only in the requested class. They are evaluated in argument
        // order and passed positionally, so reordering them would mismatch the constructor's
        // parameters. A failure in an early lookup stops the later ones.
        return FpsSettingsFragmentViewModel(module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsPhoneNumberInteractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsDefaultAccountInteractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsAccountListInteractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IMe2MeMemberIdIntractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsSettingsAccountListInteractor::class, null, emptyParameterDefinition())))
    }
}
