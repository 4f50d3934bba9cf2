/*
 * Builds the self-employed web view view model for Koin, resolving an INpdLoginInfoInteractor from
 * the captured module and passing it to the constructor. The parameter list is ignored.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.ISelfEmployedWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragmentViewModel

internal class SelfEmployedWebViewFragmentViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, ISelfEmployedWebViewFragmentViewModel> {

  /**
   * With run as an expression body, the constructor call on the block's last line becomes the
   * returned value.
   */
  override fun invoke(it: ParameterList): ISelfEmployedWebViewFragmentViewModel = run {
    val npdLoginInfoInteractor = thisModule.get<INpdLoginInfoInteractor>()
    SelfEmployedWebViewFragmentViewModel(npdLoginInfoInteractor)
  }
}
