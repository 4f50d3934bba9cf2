/*
 * Relays payload-less Unit events through a BehaviorSubject, so a subscriber that joins after
 * update still receives the last event.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class EventInvestIntractor : IEventInvestIntractor {

    private var item: BehaviorSubject<Unit> = BehaviorSubject.create()

    override fun update(event: Unit) {
        item.onNext(event)
    }

    override fun get(): Observable<Unit> {
        return item
    }

    override fun value() {
        item.value
    }
}
