/*
 * Keeps the latest Alias in a BehaviorSubject: update pushes one, get replays the newest to each
 * new subscriber, and value reads it or null.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.Alias

class AliasInteractor : IAliasInteractor {

    private val item: BehaviorSubject<Alias> = BehaviorSubject.create()

    override fun update(alias: Alias) {
        item.onNext(alias)
    }

    override fun get(): Observable<Alias> {
        return item
    }

    override fun value() = item.value
}
