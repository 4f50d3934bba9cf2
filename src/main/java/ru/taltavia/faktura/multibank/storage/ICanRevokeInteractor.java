/*
 * A boolean goes in through update and comes out boxed from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds whether the document being viewed can be revoked.
 */
public interface ICanRevokeInteractor {

    void update(boolean value);

    Observable<Boolean> get();
}
