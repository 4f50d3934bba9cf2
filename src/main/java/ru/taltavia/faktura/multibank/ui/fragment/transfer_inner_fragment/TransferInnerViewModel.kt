/*
 * Passes screen values to three interactors and exposes two of their streams as LiveData; the
 * class keeps no state, so observers see whatever the interactors emit.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor

class TransferInnerViewModel(
        private val bonusBalanceInteractor: IBonusBalanceInteractor,
        private val bonusTotalIntreactor: IBonusTotalInteractor,
        private val cardInteractor: ICardInteractor
) : ITransferInnerViewModel {

    override fun updateBonusBalance(bonusBalance: Double) {
        bonusBalanceInteractor.update(bonusBalance)
    }

    override fun bonusBalanceData(): LiveData<Double> {
        // Each call returns a new LiveData that subscribes to the stream only while observed;
        // LATEST keeps only the newest balance if delivery lags.
        return LiveDataReactiveStreams.fromPublisher(bonusBalanceInteractor.get().toFlowable(BackpressureStrategy.LATEST))
    }

    override fun updateBonusTotal(bonusTotal: BonusTotal) {
        bonusTotalIntreactor.update(bonusTotal)
    }

    override fun cardData(): LiveData<Card> {
        // Same wrapping as bonusBalanceData, applied to the card stream.
        return LiveDataReactiveStreams.fromPublisher(cardInteractor.get().toFlowable(BackpressureStrategy.LATEST))
    }
}
