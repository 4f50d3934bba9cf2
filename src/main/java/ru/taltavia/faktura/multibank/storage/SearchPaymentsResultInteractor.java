/*
 * A SearchPaymentsResult set by update and streamed by get; the result object is passed on as
 * given, and a new subscriber starts from the newest one.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.SearchPaymentsResult;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class SearchPaymentsResultInteractor implements ISearchPaymentsResultInteractor {

    private final BehaviorSubject<SearchPaymentsResult> item = BehaviorSubject.create();

    @Override
    public void update(SearchPaymentsResult searchPaymentsResult) {
        item.onNext(searchPaymentsResult);
    }

    @Override
    public Observable<SearchPaymentsResult> get() {
        return item;
    }
}
