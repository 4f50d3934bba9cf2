/*
 * Assembles the profile view model for Koin from an IDocToSignListInteractor and an
 * IHaveUnreadNotificationsInteractor, both resolved out of the captured module on each invocation.
 * The parameter list is ignored, and the two interactors are passed positionally in the
 * constructor's order.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.IProfileFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentViewModel

internal class ProfileFragmentViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, IProfileFragmentViewModel> {

  override fun invoke(it: ParameterList): IProfileFragmentViewModel {
    val docToSignListInteractor = thisModule.get<IDocToSignListInteractor>()
    val haveUnreadNotificationsInteractor = thisModule.get<IHaveUnreadNotificationsInteractor>()
    return ProfileFragmentViewModel(docToSignListInteractor, haveUnreadNotificationsInteractor)
  }
}
