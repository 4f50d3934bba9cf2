/*
 * Supplies a factory function that returns a new FingerprintOnDisplayInteractor on each call,
 * typed as IFingerprintOnDisplayInteractor. The ParameterList argument is never read.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.FingerprintOnDisplayInteractor
import ru.taltavia.faktura.multibank.storage.IFingerprintOnDisplayInteractor

internal object FingerprintOnDisplayInteractorDefinition : Function1<ParameterList, IFingerprintOnDisplayInteractor> {
    override fun invoke(it: ParameterList): IFingerprintOnDisplayInteractor = FingerprintOnDisplayInteractor()
}
