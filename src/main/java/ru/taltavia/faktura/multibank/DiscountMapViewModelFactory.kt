/*
 * Creates the discount map view model for Koin, resolving an ICurrentScreenTagInteractor from the
 * captured module on each call and ignoring the supplied parameter list.
 */
package ru.taltavia.faktura.multibank

import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.map.DiscountMapFragmentViewModel
import ru.taltavia.faktura.multibank.map.IDiscountMapFragmentViewModel
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor

internal class DiscountMapViewModelFactory(private val thisModule: ModuleDefinition)
  : Function1<ParameterList, IDiscountMapFragmentViewModel> {

  override fun invoke(it: ParameterList): IDiscountMapFragmentViewModel {
    val currentScreenTagInteractor = thisModule.get<ICurrentScreenTagInteractor>()
    // A fresh view model is returned per invocation, and the interactor is its only input.
    return DiscountMapFragmentViewModel(currentScreenTagInteractor)
  }
}
