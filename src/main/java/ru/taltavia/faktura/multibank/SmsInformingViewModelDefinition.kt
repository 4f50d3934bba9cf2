/*
 * Builds an SmsInformingFragmentViewModel by hand from the module's Koin context, handing it the
 * SmsCurrentRatePlanRepository looked up in the instance registry.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsCurrentRatePlanRepository
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel

/**
 * Koin factory body for SmsInformingFragmentViewModel; it returns the concrete class rather than
 * an interface, and ignores its parameters.
 */
internal class SmsInformingViewModelDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, SmsInformingFragmentViewModel>
{
	/**
	 * Nothing is cached in this class: each call returns a fresh view model around whatever the
	 * registry returns for the repository.
	 */
	override operator fun invoke(it: ParameterList): SmsInformingFragmentViewModel {
		// The repository is resolved by type with an empty name on each call.
		return SmsInformingFragmentViewModel(thisModule.koinContext.instanceRegistry.resolve<SmsCurrentRatePlanRepository>(InstanceRequest("", SmsCurrentRatePlanRepository::class, null, emptyParameterDefinition())))
	}
}
