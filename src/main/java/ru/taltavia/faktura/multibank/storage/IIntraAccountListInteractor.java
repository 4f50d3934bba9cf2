/*
 * Holds plain id strings, like the fast payments list.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.List;

/**
 * Holds the ids of the products in-bank phone transfers may use.
 */
public interface IIntraAccountListInteractor {

    void update(List<String> list);

    Observable<List<String>> get();
}
