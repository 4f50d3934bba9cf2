/*
 * Contract to store, observe and read the latest Alias; value may be null.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Alias

interface IAliasInteractor {

    fun update(alias: Alias)

    fun get(): Observable<Alias>

    fun value(): Alias?
}
