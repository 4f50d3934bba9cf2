/*
 * Contract for publishing and observing Unit events that carry no payload.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

interface IEventInvestIntractor {

    fun update(event: Unit)

    fun get(): Observable<Unit>

    fun value()
}
