/*
 * A single string goes in through update; subscribers read it from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds the phone number the fast payments settings belong to.
 */
public interface IFpsPhoneNumberInteractor {

    void update(String value);

    Observable<String> get();
}
