/*
 * A single id string goes in through update; subscribers read it from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds the id of the default fast payments account.
 */
public interface IFpsDefaultAccountInteractor {

    void update(String accountId);

    Observable<String> get();
}
