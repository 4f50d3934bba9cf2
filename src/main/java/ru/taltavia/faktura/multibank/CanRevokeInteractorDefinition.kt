/*
 * Koin definition object whose invoke ignores its parameters and returns a newly constructed
 * CanRevokeInteractor, typed as ICanRevokeInteractor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.CanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor

internal object CanRevokeInteractorDefinition : Function1<ParameterList, ICanRevokeInteractor> {
    override fun invoke(it: ParameterList): ICanRevokeInteractor =
        CanRevokeInteractor()
}
