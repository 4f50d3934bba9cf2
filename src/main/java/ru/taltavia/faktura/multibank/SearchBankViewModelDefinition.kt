/*
 * Builds the search-bank view model from four interactors resolved from the module's registry
 * whenever the definition is invoked, producing a new view model each time.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.ISearchBankViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankViewModel

internal class SearchBankViewModelDefinition(
  private val module: ModuleDefinition
) : (ParameterList) -> ISearchBankViewModel {
  /**
   * The bank list interactor comes first here, unlike the FPS definition, because arguments follow
   * this constructor's own order; the parameter list goes unused.
   */
  override fun invoke(it: ParameterList): ISearchBankViewModel =
    SearchBankViewModel(module.resolveInstance<IBankListInteractor>(),
      module.resolveInstance<IBankInteractor>(),
      module.resolveInstance<IDefaultPayeeBank>(),
      module.resolveInstance<ISelectedBankListInteractor>())
}
