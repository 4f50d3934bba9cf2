/*
 * Koin definition object that ignores its parameters and returns a newly constructed
 * RevokeInfoInteractor behind the IRevokeInfoInteractor interface.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.storage.RevokeInfoInteractor

internal object RevokeInfoInteractorDefinition : Function1<ParameterList, IRevokeInfoInteractor> {
    override fun invoke(it: ParameterList): IRevokeInfoInteractor =
        RevokeInfoInteractor()
}
