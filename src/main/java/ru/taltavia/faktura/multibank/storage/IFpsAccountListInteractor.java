/*
 * Holds plain id strings rather than Account objects.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.List;

/**
 * Holds the ids of the products fast payments may use.
 */
public interface IFpsAccountListInteractor {

    void update(List<String> list);

    Observable<List<String>> get();
}
