/*
 * The tag is a plain string, pushed with update and read from get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

/**
 * Holds the tag of the screen on top.
 */
public interface ICurrentScreenTagInteractor {

    void update(String value);

    Observable<String> get();
}
