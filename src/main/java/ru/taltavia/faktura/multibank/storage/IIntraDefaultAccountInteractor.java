/*
 * A single id string goes in through update; subscribers read it from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds the id of the default account for in-bank phone transfers.
 */
public interface IIntraDefaultAccountInteractor {

    void update(String accountId);

    Observable<String> get();
}
