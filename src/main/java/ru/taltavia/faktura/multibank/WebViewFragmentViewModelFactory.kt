/*
 * Creates the web view screen view model for Koin, resolving an ICurrentScreenTagInteractor from
 * the captured module, as the discount map factory also does.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.IWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragmentViewModel

internal class WebViewFragmentViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, IWebViewFragmentViewModel> {

  /**
   * Nothing from the parameter list reaches the view model, so the interactor is its only input.
   */
  override fun invoke(it: ParameterList): IWebViewFragmentViewModel {
    val interactor = thisModule.get<ICurrentScreenTagInteractor>()
    return WebViewFragmentViewModel(interactor)
  }
}
