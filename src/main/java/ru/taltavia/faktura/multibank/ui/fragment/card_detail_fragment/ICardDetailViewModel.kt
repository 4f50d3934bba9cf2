package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.ProductsInfo

/**
 * Exposes the selected product and its bonus balance and total as observable data for card detail
 * screens.
 */
interface ICardDetailViewModel {

    /** Selected product info */
    fun productInfoValue(): ProductsInfo?

    /** Updated actual bonus balance */
    fun bonusBalanceData(): LiveData<Double>

    /** Updated bonus total */
    fun bonusTotalData(): LiveData<BonusTotal>

    /** Updates actual bonus balance for this card */
    fun updateBonusBalance(actualBonusBalance: Double)

    /** Updates bonus total data for this card */
    fun updateBonusTotal(bonusTotal: BonusTotal)

    /** Updates card detail data for this card */
    fun updateCard(card: Card)

}
