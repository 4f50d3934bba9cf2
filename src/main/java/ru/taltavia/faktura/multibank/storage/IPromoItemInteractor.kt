/*
 * Contract to store, observe and read the latest PromoItem; value may be null.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.PromoItem

interface IPromoItemInteractor {

    fun update(promoItem: PromoItem)

    fun get(): Observable<PromoItem>

    fun value(): PromoItem?
}
