/*
 * update takes no argument; each call is just a signal.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import kotlin.Unit;

/**
 * Signals that the finances page should be requested again.
 */
public interface IGetMyFinancesPageInteractor {

    void update();

    Observable<Unit> get();
}
