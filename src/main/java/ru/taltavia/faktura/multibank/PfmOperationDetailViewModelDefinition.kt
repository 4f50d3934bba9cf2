/*
 * Builds the Pfm operation detail view model from the operation, can-revoke and revoke-info
 * interactors, all resolved from the module's registry on each invocation.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.PfmOperationDetailViewModel

internal class PfmOperationDetailViewModelDefinition(
  private val module: ModuleDefinition
) : (ParameterList) -> IPfmOperationDetailViewModel {
  /**
   * The passed parameters are ignored; the three resolved values are given by position, so any
   * reordering must match a change to the constructor.
   */
  override fun invoke(it: ParameterList): IPfmOperationDetailViewModel =
    PfmOperationDetailViewModel(module.resolveInstance<IPfmOperationInteractor>(),
      module.resolveInstance<ICanRevokeInteractor>(),
      module.resolveInstance<IRevokeInfoInteractor>())
}
