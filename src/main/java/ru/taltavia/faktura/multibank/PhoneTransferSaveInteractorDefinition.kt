/*
 * Supplies a factory that creates a new PhoneTransferSaveInteractor on every call and exposes it
 * as IPhoneTransferSaveInteractor, ignoring any parameters passed.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.PhoneTransferSaveInteractor

internal object PhoneTransferSaveInteractorDefinition : Function1<ParameterList, IPhoneTransferSaveInteractor> {
    override fun invoke(it: ParameterList): IPhoneTransferSaveInteractor = PhoneTransferSaveInteractor()
}
