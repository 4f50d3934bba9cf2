/*
 * A Me2MeRequestForm set by update and streamed by get; the form object itself is passed on, not a
 * copy, so later changes to it reach every holder.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.model.Me2MeRequestForm;

/**
 * Keeps the last value and replays it to each new subscriber.
 */
public class Me2MeRequestFormInteractor implements IMe2MeRequestFormInteractor {

    private final BehaviorSubject<Me2MeRequestForm> item = BehaviorSubject.create();

    @Override
    public void update(Me2MeRequestForm me2MeRequestForm) {
        item.onNext(me2MeRequestForm);
    }

    @Override
    public Observable<Me2MeRequestForm> get() {
        return item;
    }
}
