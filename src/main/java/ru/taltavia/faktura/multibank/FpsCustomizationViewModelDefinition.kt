/*
 * Builds the FPS customization view model from three interactors, each resolved by type from the
 * Koin registry of the given module. They are the default-account interactor, the
 * settings-account-list interactor and the account-list interactor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.IFpsCustomizationFragmentViewModel

internal class FpsCustomizationViewModelDefinition(private val module: ModuleDefinition) : Function1<ParameterList, IFpsCustomizationFragmentViewModel> {
    override fun invoke(it: ParameterList): IFpsCustomizationFragmentViewModel {
        // The three lookups run left to right on every call and are passed positionally, so their
        // order must match the constructor's parameters. If any lookup throws, no view model is
        // built.
        return FpsCustomizationFragmentViewModel(module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsDefaultAccountInteractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsSettingsAccountListInteractor::class, null, emptyParameterDefinition())), module.koinContext.instanceRegistry.resolve(InstanceRequest("", IFpsAccountListInteractor::class, null, emptyParameterDefinition())))
    }
}
