/*
 * Returns a new CurrentScreenTagInteractor on each invoke. The auth bar, navigation bar and new
 * toolbar definitions all resolve this type by its interface.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.CurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor

internal object CurrentScreenTagInteractorDefinition : Function1<ParameterList, ICurrentScreenTagInteractor> {
    override fun invoke(it: ParameterList): ICurrentScreenTagInteractor =
        CurrentScreenTagInteractor()
}
