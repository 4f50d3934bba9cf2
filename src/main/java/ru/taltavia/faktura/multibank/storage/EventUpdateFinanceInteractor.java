/*
 * Unit carries no data; only the emission counts. Once update has run, every new subscription
 * fires at once, not only the first.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;

/**
 * A replaying event channel, like EventInvestIntractor: a screen that subscribes later still
 * learns that an update was asked for.
 */
public class EventUpdateFinanceInteractor implements IEventUpdateFinanceInteractor {

    private final BehaviorSubject<Unit> item = BehaviorSubject.create();

    @Override
    public void update(Unit event) {
        item.onNext(event);
    }

    @Override
    public Observable<Unit> get() {
        return item;
    }
}
