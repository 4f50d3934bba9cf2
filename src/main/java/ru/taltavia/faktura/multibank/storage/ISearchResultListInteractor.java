/*
 * update replaces the whole list of Overlap entries at once, and get streams each list given.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Overlap;

/**
 * The entries the search screen can offer.
 */
public interface ISearchResultListInteractor {

    void update(List<Overlap> searchResults);

    Observable<List<Overlap>> get();
}
