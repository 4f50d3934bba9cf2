/*
 * Builds FpsSbpayAccountManagementFragmentViewModel by hand from the module's Koin context. Each
 * invoke looks up the account list interactor and the form interactor in the instance registry,
 * then passes both to the constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.IFpsSbpayAccountManagementFragmentViewModel

/**
 * Koin factory body building the account management view model from two interactors resolved from
 * the registry; parameters are ignored.
 */
internal class FpsSbpayAccountManagementViewModelDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, IFpsSbpayAccountManagementFragmentViewModel>
{
	/**
	 * Both lookups use an empty name and no parameters, so only the unnamed definitions of those
	 * types match. The lookups run in argument order, so if the first one throws, the second is
	 * never made and no view model is built.
	 */
	override operator fun invoke(it: ParameterList): IFpsSbpayAccountManagementFragmentViewModel {
		// Argument order matters: the account list interactor comes first, the form interactor
		// second, matching the constructor.
		return FpsSbpayAccountManagementFragmentViewModel(thisModule.koinContext.instanceRegistry.resolve<IFpsSettingsAccountListInteractor>(InstanceRequest("", IFpsSettingsAccountListInteractor::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<IFpsSbpayAccountManagementFormInteractor>(InstanceRequest("", IFpsSbpayAccountManagementFormInteractor::class, null, emptyParameterDefinition())))
	}
}
