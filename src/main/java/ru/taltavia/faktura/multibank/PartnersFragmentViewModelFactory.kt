/*
 * Supplies the partners screen view model to Koin by resolving an ILoggedInteractor from the
 * captured module. The parameter list passed in is ignored.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.IPartnersFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel

internal class PartnersFragmentViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, IPartnersFragmentViewModel> {

  /**
   * The run block's last expression, the new view model, becomes the return value of invoke.
   */
  override fun invoke(it: ParameterList): IPartnersFragmentViewModel = run {
    val loginInteractor = thisModule.get<ILoggedInteractor>()
    PartnersFragmentViewModel(loginInteractor)
  }
}
