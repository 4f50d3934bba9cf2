/*
 * Supplies a parameterless factory that constructs a new NotesInteractor on each call and hands it
 * out as INotesInteractor.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.NotesInteractor

internal object NotesInteractorDefinition : Function1<ParameterList, INotesInteractor> {
    override fun invoke(it: ParameterList): INotesInteractor = NotesInteractor()
}
