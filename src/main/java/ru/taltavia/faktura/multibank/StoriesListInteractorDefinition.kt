/*
 * Koin definition object that ignores its parameters and returns a newly constructed
 * StoriesListInteractor behind the IStoriesListInteractor interface.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.storage.StoriesListInteractor

internal object StoriesListInteractorDefinition : Function1<ParameterList, IStoriesListInteractor> {
    override fun invoke(it: ParameterList): IStoriesListInteractor =
        StoriesListInteractor()
}
