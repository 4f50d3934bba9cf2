/*
 * Holds the latest Document in a BehaviorSubject, so each new subscriber to get immediately
 * receives the newest value pushed by update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.Document

class DocViewInteractor : IDocViewInteractor {

    private val item: BehaviorSubject<Document> = BehaviorSubject.create()

    override fun get(): Observable<Document> {
        return item
    }

    override fun update(document: Document) {
        item.onNext(document)
    }
}
