/*
 * A boolean flag written by update and read only by subscribing to get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds whether the payment went the way the rate offer needs.
 */
public interface IRightScenarioRateInteractor {

    void update(boolean value);

    Observable<Boolean> get();
}
