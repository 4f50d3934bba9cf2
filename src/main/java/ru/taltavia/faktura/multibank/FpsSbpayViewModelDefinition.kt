/*
 * Builds the fps/sbpay fragment view model for Koin and picks the implementation from the boolean
 * preference "autonomous_mode", which counts as false when unset. Both branches resolve an
 * IFpsSbpayFormInteractor from this module's instance registry by type, with an empty name and no
 * parameters, and pass it to the constructor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsSbpayFormInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbayFragmentMockViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbpayFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.IFpsSbpayFragmentViewModel
import ru.taltavia.faktura.multibank.util.FakturaApp

internal class FpsSbpayViewModelDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, IFpsSbpayFragmentViewModel>
{
	/**
	 * The parameter list is not used. The preference is read on every call, so changing the mode
	 * affects only view models created after the change.
	 */
	override operator fun invoke(it: ParameterList): IFpsSbpayFragmentViewModel {
		// В автономном режиме используется мок-модель
		return if (!FakturaApp.getPrefs().getBoolean("autonomous_mode", false)) FpsSbpayFragmentViewModel(thisModule.koinContext.instanceRegistry.resolve<IFpsSbpayFormInteractor>(InstanceRequest("", IFpsSbpayFormInteractor::class, null, emptyParameterDefinition()))) else FpsSbayFragmentMockViewModel(thisModule.koinContext.instanceRegistry.resolve<IFpsSbpayFormInteractor>(InstanceRequest("", IFpsSbpayFormInteractor::class, null, emptyParameterDefinition())))
	}
}
