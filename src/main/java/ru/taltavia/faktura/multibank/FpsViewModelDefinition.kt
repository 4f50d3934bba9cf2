/*
 * Builds the FPS view model from four interactors resolved from the module's registry each time
 * the definition is invoked.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.IFpsViewModel

internal class FpsViewModelDefinition(
  private val module: ModuleDefinition
) : (ParameterList) -> IFpsViewModel {
  /**
   * The bank interactor precedes the bank list interactor here, the reverse of the search-bank
   * definition, since each follows its own constructor's order; the parameter list is unused.
   */
  override fun invoke(it: ParameterList): IFpsViewModel =
    FpsViewModel(module.resolveInstance<IBankInteractor>(),
      module.resolveInstance<IBankListInteractor>(),
      module.resolveInstance<IGetMyFinancesPageInteractor>(),
      module.resolveInstance<IDefaultPayeeBank>())
}
