/*
 * Keeps the latest BonusTotal in a BehaviorSubject. Each subscriber to get first receives the most
 * recent value pushed by update, then every later one.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.BonusTotal

class BonusTotalInteractor : IBonusTotalInteractor {

    private val item: BehaviorSubject<BonusTotal> = BehaviorSubject.create()

    override fun update(bonusTotal: BonusTotal) {
        item.onNext(bonusTotal)
    }

    override fun get(): Observable<BonusTotal> {
        return item
    }

}
