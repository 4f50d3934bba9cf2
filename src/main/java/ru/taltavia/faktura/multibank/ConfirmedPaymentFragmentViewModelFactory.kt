/*
 * Builds the confirmed-payment view model for Koin by resolving three interactors from the
 * captured module and passing them to its constructor. The class is a Function1 over
 * ParameterList, so it can serve as a definition lambda. The parameter list is never read, and
 * each call yields a new view model.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IConfirmedPaymentFragmentViewModel

internal class ConfirmedPaymentFragmentViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, IConfirmedPaymentFragmentViewModel> {

  override fun invoke(it: ParameterList): IConfirmedPaymentFragmentViewModel {
    val rateInteractor = thisModule.get<IRightScenarioRateInteractor>()
    val phoneTransferInteractor = thisModule.get<IPhoneTransferSaveInteractor>()
    val eventUpdate = thisModule.get<IEventUpdateFinanceInteractor>()
    // The arguments are positional: rate interactor, then phone transfer interactor, then
    // finance-event interactor, matching the constructor's parameter order.
    return ConfirmedPaymentFragmentViewModel(rateInteractor, phoneTransferInteractor, eventUpdate)
  }
}
