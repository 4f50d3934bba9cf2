/*
 * Keeps the latest promo item in a BehaviorSubject: update pushes it, subscribers to get receive
 * it at once, and value reads it, null before any update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.PromoItem

class PromoItemInteractor : IPromoItemInteractor {

    private val item = BehaviorSubject.create<PromoItem>()

    override fun update(promoItem: PromoItem) = item.onNext(promoItem)
    override fun get(): Observable<PromoItem> = item
    override fun value() = item.value

}
