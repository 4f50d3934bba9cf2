/*
 * Builds the states dialog view model around the Pfm operation interactor, the same type also
 * resolved for the Pfm operation detail view model.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.ui.dialog.IStatesDialogViewModel
import ru.taltavia.faktura.multibank.ui.dialog.StatesDialogViewModel

internal class StatesDialogViewModelDefinition(
  private val module: ModuleDefinition
) : (ParameterList) -> IStatesDialogViewModel {
  /**
   * Resolves the interactor anew on each call; the parameters are not read.
   */
  override fun invoke(it: ParameterList): IStatesDialogViewModel =
    StatesDialogViewModel(module.resolveInstance<IPfmOperationInteractor>())
}
