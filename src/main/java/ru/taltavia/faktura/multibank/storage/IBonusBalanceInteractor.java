/*
 * The balance goes in as a primitive double and comes out boxed.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds the actual bonus balance.
 */
public interface IBonusBalanceInteractor {

    void update(double value);

    Observable<Double> get();
}
