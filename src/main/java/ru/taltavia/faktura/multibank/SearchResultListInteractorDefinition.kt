/*
 * Returns a fresh SearchResultListInteractor, typed as ISearchResultListInteractor, each time Koin
 * invokes this definition; the parameter list is unused.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.multibank.storage.SearchResultListInteractor

internal object SearchResultListInteractorDefinition : Function1<ParameterList, ISearchResultListInteractor> {
    override fun invoke(it: ParameterList): ISearchResultListInteractor =
        SearchResultListInteractor()
}
