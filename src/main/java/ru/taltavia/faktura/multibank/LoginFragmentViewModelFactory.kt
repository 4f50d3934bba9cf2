/*
 * Chooses between the real and the mock login view model each time Koin invokes it, based on a
 * boolean read from the app preferences. Both variants receive an ILoginResponseInteractor
 * resolved from the captured module, and the parameter list is unused.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragmentMockViewModel
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragmentViewModel
import ru.taltavia.faktura.multibank.util.FakturaApp

internal class LoginFragmentViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, ILoginFragmentViewModel> {

  // In autonomous mode a mock view model is used instead of the real one
  override fun invoke(it: ParameterList): ILoginFragmentViewModel = if (!FakturaApp.getPrefs().getBoolean("autonomous_mode", false)) {
    // The flag is read on every call with false as its default, so an absent key selects this real
    // branch. A changed flag affects only view models created afterwards.
    val currentUserHasSmsCodeInteractor = thisModule.get<ILoginResponseInteractor>()
    LoginFragmentViewModel(currentUserHasSmsCodeInteractor)
  } else {
    val interactor = thisModule.get<ILoginResponseInteractor>()
    LoginFragmentMockViewModel(interactor)
  }
}
