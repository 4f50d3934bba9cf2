/*
 * Builds the card detail view model from four interactors resolved out of the module's Koin
 * registry; each call resolves them anew and returns a new view model.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ICardDetailViewModel

internal class CardDetailViewModelDefinition(
  private val module: ModuleDefinition
) : (ParameterList) -> ICardDetailViewModel {
  /**
   * The passed parameters go unused, and the four resolved values are passed by position, so their
   * order must match the CardDetailViewModel constructor.
   */
  override fun invoke(it: ParameterList): ICardDetailViewModel =
    CardDetailViewModel(module.resolveInstance<IBonusBalanceInteractor>(),
      module.resolveInstance<IBonusTotalInteractor>(),
      module.resolveInstance<ICardInteractor>(),
      module.resolveInstance<IProductInfoInteractor>())
}
