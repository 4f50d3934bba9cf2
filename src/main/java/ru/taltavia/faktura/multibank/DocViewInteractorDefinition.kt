/*
 * Koin definition that ignores its parameter list and returns a newly created DocViewInteractor
 * behind the IDocViewInteractor interface.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.DocViewInteractor
import ru.taltavia.faktura.multibank.storage.IDocViewInteractor

internal object DocViewInteractorDefinition : Function1<ParameterList, IDocViewInteractor> {
    override fun invoke(it: ParameterList): IDocViewInteractor =
        DocViewInteractor()
}
