/*
 * Supplies a factory function that returns a new PaymentForServicesInteractor per call, typed as
 * IPaymentForServicesInteractor. It needs no dependencies and ignores its ParameterList argument.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IPaymentForServicesInteractor
import ru.taltavia.faktura.multibank.storage.PaymentForServicesInteractor

internal object PaymentForServicesInteractorDefinition : Function1<ParameterList, IPaymentForServicesInteractor> {
    override fun invoke(it: ParameterList): IPaymentForServicesInteractor = PaymentForServicesInteractor()
}
