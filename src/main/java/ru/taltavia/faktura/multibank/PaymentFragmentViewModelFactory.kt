/*
 * Creates the payment screen view model for Koin and hands it an IRightScenarioRateInteractor, the
 * same interactor type the confirmed-payment factory also resolves.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.IPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.PaymentFragmentViewModel

internal class PaymentFragmentViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, IPaymentFragmentViewModel> {

  override fun invoke(it: ParameterList): IPaymentFragmentViewModel {
    val rateInteractor = thisModule.get<IRightScenarioRateInteractor>()
    // The parameter list is not consulted, so every call produces an identically wired new
    // instance.
    return PaymentFragmentViewModel(rateInteractor)
  }
}
