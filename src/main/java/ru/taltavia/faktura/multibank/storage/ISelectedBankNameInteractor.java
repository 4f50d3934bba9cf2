/*
 * A name written by update and read only as a stream from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds the name of the selected bank.
 */
public interface ISelectedBankNameInteractor {

    void update(String value);

    Observable<String> get();
}
