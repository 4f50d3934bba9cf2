/*
 * update pushes a result and get streams it; no synchronous read is offered, so readers must
 * subscribe.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.SearchPaymentsResult;

/**
 * Holds the last server search result.
 */
public interface ISearchPaymentsResultInteractor {

    void update(SearchPaymentsResult searchPaymentsResult);

    Observable<SearchPaymentsResult> get();
}
