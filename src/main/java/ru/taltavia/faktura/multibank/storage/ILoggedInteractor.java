/*
 * Offers both a stream and value(), a synchronous read for callers that can't subscribe.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Whether the user is logged in.
 */
public interface ILoggedInteractor {

    void update(boolean isLogged);

    Observable<Boolean> get();

    boolean value();
}
