/*
 * Unit carries no data; each update is just a signal.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import kotlin.Unit;

/**
 * Signals that the finances should be loaded again.
 */
public interface IEventUpdateFinanceInteractor {

    void update(Unit event);

    Observable<Unit> get();
}
