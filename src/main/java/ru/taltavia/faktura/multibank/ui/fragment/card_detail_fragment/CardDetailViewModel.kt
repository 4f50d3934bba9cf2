/*
 * Backs the card detail screen. It exposes bonus balance and bonus total as LiveData built from
 * interactor streams, sends card, balance and total updates to their interactors, and reads
 * product info once as a snapshot.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor

class CardDetailViewModel(
        private val bonusBalanceInteractor: IBonusBalanceInteractor,
        private val bonusTotalInteractor: IBonusTotalInteractor,
        private val cardInteractor: ICardInteractor,
        private val productInfoInteractor: IProductInfoInteractor
) : ICardDetailViewModel {

    /**
     * Every call creates a separate LiveData. It subscribes to the stream while it has an active
     * observer and drops the subscription when it has none, and LATEST keeps only the newest
     * balance if emissions come faster than they are delivered.
     */
    override fun bonusBalanceData(): LiveData<Double> = LiveDataReactiveStreams.fromPublisher(bonusBalanceInteractor.get().toFlowable(BackpressureStrategy.LATEST))

    override fun updateBonusBalance(actualBonusBalance: Double) {
        bonusBalanceInteractor.update(actualBonusBalance)
    }

    override fun updateBonusTotal(bonusTotal: BonusTotal) {
        bonusTotalInteractor.update(bonusTotal)
    }

    override fun updateCard(card: Card) {
        cardInteractor.update(card)
    }

    /**
     * Built the same way as bonusBalanceData, with a new LiveData and its own subscription on each
     * call.
     */
    override fun bonusTotalData(): LiveData<BonusTotal> {
        return LiveDataReactiveStreams.fromPublisher(bonusTotalInteractor.get().toFlowable(BackpressureStrategy.LATEST))
    }

    /**
     * Returns a single nullable value rather than a stream, so later changes are not observed.
     */
    override fun productInfoValue(): ProductsInfo? = productInfoInteractor.value()

}
