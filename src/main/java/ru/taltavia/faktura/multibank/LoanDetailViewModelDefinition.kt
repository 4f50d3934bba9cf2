/*
 * Builds a LoanDetailViewModel by hand from the module's Koin context, looking up its
 * IProductInfoInteractor in the instance registry on every invoke and returning a new view model
 * each time.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ILoanDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailViewModel

/**
 * Koin factory body for ILoanDetailViewModel; the passed parameters are unused and the single
 * dependency comes from the registry.
 */
internal class LoanDetailViewModelDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, ILoanDetailViewModel>
{
	/**
	 * The result is typed as ILoanDetailViewModel, so callers of the definition see only the
	 * interface.
	 */
	override operator fun invoke(it: ParameterList): ILoanDetailViewModel {
		// IProductInfoInteractor is looked up by type with an empty name, so only the unnamed
		// definition of that type matches.
		return LoanDetailViewModel(thisModule.koinContext.instanceRegistry.resolve<IProductInfoInteractor>(InstanceRequest("", IProductInfoInteractor::class, null, emptyParameterDefinition())))
	}
}
