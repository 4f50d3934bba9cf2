/*
 * Builds the invest-token interactor from a single event interactor resolved from the module's
 * registry.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.executor.GetTokenForInvestInteractor
import ru.taltavia.faktura.multibank.executor.IGetTokenForInvestInteractor
import ru.taltavia.faktura.multibank.storage.IEventInvestIntractor

internal class GetTokenForInvestInteractorDefinition(
  private val module: ModuleDefinition
) : (ParameterList) -> IGetTokenForInvestInteractor {
  /**
   * Resolves the dependency on every call and ignores the passed parameters, so each call yields a
   * new interactor.
   */
  override fun invoke(it: ParameterList): IGetTokenForInvestInteractor =
    GetTokenForInvestInteractor(module.resolveInstance<IEventInvestIntractor>())
}
