/*
 * Builds an AndroidPayViewModel by hand. The held ModuleDefinition leads to the Koin context's
 * instance registry, where the interactor is looked up.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayViewModel
import ru.taltavia.faktura.multibank.api.tapandpay.IAndroidPayViewModel
import ru.taltavia.faktura.multibank.storage.IAndroidPayInteractor

/**
 * Koin factory body for IAndroidPayViewModel; the ParameterList argument is ignored, and the view
 * model gets the interactor resolved from the same Koin context under an empty name.
 */
internal class AndroidPayViewModelDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, IAndroidPayViewModel>
{
	/**
	 * Returns a new view model on every call; nothing is cached in this class.
	 */
	override operator fun invoke(it: ParameterList): IAndroidPayViewModel {
		// Resolution happens on each invocation, so a failing lookup for IAndroidPayInteractor
		// surfaces when the view model is requested, not at module load.
		return AndroidPayViewModel(thisModule.koinContext.instanceRegistry.resolve<IAndroidPayInteractor>(InstanceRequest("", IAndroidPayInteractor::class, null, emptyParameterDefinition())))
	}
}
