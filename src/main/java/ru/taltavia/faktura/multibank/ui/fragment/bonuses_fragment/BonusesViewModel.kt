/*
 * Turns the interactor's bonus-total stream into LiveData, using a Flowable that keeps only the
 * newest value when the observer falls behind.
 */
package ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor

class BonusesViewModel(private val bonusTotalInteractor: IBonusTotalInteractor) : IBonusesViewModel {

    override fun bonusTotalData(): LiveData<BonusTotal> = LiveDataReactiveStreams.fromPublisher(bonusTotalInteractor.get().toFlowable(BackpressureStrategy.LATEST))
}
